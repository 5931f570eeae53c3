/*
 * Draws dark outlines on white from the Sobel gradient of the luminance. The gradient's length
 * times scale goes through smoothstep(0.2, 0.8), so a value of 0.5 gives 0.5 and the pixel is mid
 * gray, while 0.2 or less stays white. The scale field is sent as u_Scale on every draw, so a
 * change shows on the next frame.
 */
package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Dark outlines on white: 1 minus the Sobel gradient of the luminance, times scale (0 = no lines).
 */
public final class EdgeFilter extends KernelFilter {
  float scale;
  private int scaleLocation;

  public EdgeFilter(float scale) {
    this.scale = scale;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "uniform float u_Scale;\nvarying vec2 v_TexCoord;\n"
        + "float l(float x, float y) {\n"
        + "  return dot(texture2D(u_Texture0, v_TexCoord + vec2(x, y) * u_TexelSize).rgb, vec3(0.2125, 0.7154, 0.0721));\n}\n"
        + "void main() {\n"
        + "  float gx = l(1.0, -1.0) + 2.0 * l(1.0, 0.0) + l(1.0, 1.0) - l(-1.0, -1.0) - 2.0 * l(-1.0, 0.0) - l(-1.0, 1.0);\n"
        + "  float gy = l(-1.0, 1.0) + 2.0 * l(0.0, 1.0) + l(1.0, 1.0) - l(-1.0, -1.0) - 2.0 * l(0.0, -1.0) - l(1.0, -1.0);\n"
        + "  float edge = smoothstep(0.2, 0.8, length(vec2(gx, gy)) * u_Scale);\n"
        + "  gl_FragColor = vec4(vec3(1.0 - edge), 1.0);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    // Runs after the program is linked; super comes first so the base sampler and attribute
    // handles are also set.
    scaleLocation = GLES20.glGetUniformLocation(programHandle, "u_Scale");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    // The program is already in use here, which glUniform1f needs.
    GLES20.glUniform1f(scaleLocation, scale);
  }
}
