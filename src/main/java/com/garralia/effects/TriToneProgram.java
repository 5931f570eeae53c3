/*
 * Shader program that maps each pixel to one of three flat colours by its luminance: dark below
 * 0.25, medium from 0.25 up to 0.4, and light from 0.4. The colours live in public float arrays on
 * a 0 to 255 scale, and the shader divides them by 255. Uniform locations are looked up in
 * initUniformLocations. applyUniforms uploads the current arrays, so edits to them take effect the
 * next time uniforms are applied.
 */
package com.garralia.effects;

import android.opengl.GLES20;

public final class TriToneProgram
  extends ShaderProgram
{
  private int lightColorLocation;
  private int mediumColorLocation;
  private int darkColorLocation;
  /**
   * Each array needs at least three entries, because applyUniforms reads indices 0 to 2.
   */
  public float[] lightColor;
  public float[] mediumColor;
  public float[] darkColor;
  
  public TriToneProgram()
  {
	this.lightColor = new float[3]; this.lightColor[0] = 255.0F; this.lightColor[1] = 255.0F; this.lightColor[2] = 255.0F;
	this.mediumColor = new float[3]; this.mediumColor[0] = 215.0F; this.mediumColor[1] = 26.0F; this.mediumColor[2] = 33.0F;
	this.darkColor = new float[3]; this.darkColor[0] = 1.0F; this.darkColor[1] = 48.0F; this.darkColor[2] = 76.0F;
  }
  
  @Override
  protected final String getFragmentShader()
  {
    // For example, a pixel of (0.5, 0.5, 0.5) has a gray of about 0.5 and gets the light colour,
    // while (0.3, 0.3, 0.3) gets the medium colour.
    return 
      "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nuniform vec3 u_LightColour;\nuniform vec3 u_MediumColour;\nuniform vec3 u_DarkColour;\nvec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\nvoid main(){\n   vec3 color = texture2D(u_Texture0,v_TexCoord).rgb;\n   float gray = dot(color, luminanceWeighting);\n   vec3 light = u_LightColour;\n   vec3 medium = u_MediumColour;\n   vec3 dark = u_DarkColour;\n" + 
      "if(gray < 0.25)\n" + 
      "color = vec3(dark[0]/255., dark[1]/255., dark[2]/255.);\n" + 
      "else if(gray >= 0.25 && gray < 0.4)\n" + 
      "color = vec3(medium[0]/255., medium[1]/255., medium[2]/255.);\n" + 
      "else \n" + 
      "color = vec3(light[0]/255., light[1]/255., light[2]/255.);\n" + 
      "gl_FragColor = vec4(color, 1.0);\n" + 
      "}\n";
  }
  
  @Override
  protected final void initUniformLocations()
  {
    super.initUniformLocations();
    // These names must match the uniforms declared in getFragmentShader; GL returns -1 for a name
    // it cannot find, and uploads to location -1 are silently ignored.
    this.lightColorLocation = GLES20.glGetUniformLocation(this.programHandle, "u_LightColour");
    this.mediumColorLocation = GLES20.glGetUniformLocation(this.programHandle, "u_MediumColour");
    this.darkColorLocation = GLES20.glGetUniformLocation(this.programHandle, "u_DarkColour");
  }
  
  @Override
  protected final void applyUniforms()
  {
    super.applyUniforms();
    GLES20.glUniform3f(this.lightColorLocation, this.lightColor[0], this.lightColor[1], this.lightColor[2]);
    GLES20.glUniform3f(this.mediumColorLocation, this.mediumColor[0], this.mediumColor[1], this.mediumColor[2]);
    GLES20.glUniform3f(this.darkColorLocation, this.darkColor[0], this.darkColor[1], this.darkColor[2]);
  }
}
