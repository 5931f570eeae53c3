/*
 * Scales rgb by a power of two set by the brightness uniform and clamps to 0..1. The
 * package-visible field is read at each applyUniforms, so writing it changes the next draw.
 */
package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Exposure on the 0-10 bar scale: 5 leaves the frame as it is, each 5 steps doubles or halves it.
 */
public final class BrightnessFilter extends ShaderProgram {
  float brightness;
  private int brightnessLocation;

  public BrightnessFilter(float brightness) {
    this.brightness = brightness;
  }

  @Override
  protected String getFragmentShader() {
    // For example, brightness 10 gives exp2(1) = 2, 0 gives 0.5, and 7.5 gives about 1.41.
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform float u_Brightness;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(clamp(c.rgb * exp2((u_Brightness - 5.0) / 5.0), 0.0, 1.0), c.a);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    brightnessLocation = GLES20.glGetUniformLocation(programHandle, "u_Brightness");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniform1f(brightnessLocation, brightness);
  }
}
