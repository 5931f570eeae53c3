/*
 * Multiplies each pixel's rgb by a tint and blends with the original by amount. amount is fixed
 * into the shader text, but the tint is a uniform, so setColor changes the next draw without a new
 * program.
 */
package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Multiplies each channel by its tint weight, mixed with the frame by amount (1 = full tint).
 */
public final class ColorTintFilter extends ShaderProgram {
  private final float[] color = new float[3];
  private final float amount;
  private int colorLocation;

  public ColorTintFilter(float[] color, float amount) {
    // Only the first three entries are copied; the caller's array is not kept.
    setColor(color[0], color[1], color[2]);
    this.amount = amount;
  }

  public void setColor(float r, float g, float b) {
    color[0] = r;
    color[1] = g;
    color[2] = b;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec3 u_Color;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(mix(c.rgb, c.rgb * u_Color, " + amount + "), c.a);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    colorLocation = GLES20.glGetUniformLocation(programHandle, "u_Color");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniform3f(colorLocation, color[0], color[1], color[2]);
  }
}
