package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Removes fine detail: each pixel becomes the mean of those 3x3 neighbours whose squared colour
 * distance to it is below threshold, so edges stay (threshold 0 leaves the frame as it is).
 */
public final class DetailFilter extends KernelFilter {
  float threshold;
  private int thresholdLocation;

  public DetailFilter(float threshold) {
    this.threshold = threshold;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "uniform float u_Threshold;\nvarying vec2 v_TexCoord;\nvoid main() {\n"
        + "  vec4 centre = texture2D(u_Texture0, v_TexCoord);\n  vec3 sum = centre.rgb;\n  float n = 1.0;\n"
        + "  for (int x = -1; x <= 1; x++)\n    for (int y = -1; y <= 1; y++) {\n"
        + "      vec3 c = texture2D(u_Texture0, v_TexCoord + vec2(x, y) * u_TexelSize).rgb;\n"
        + "      vec3 d = c - centre.rgb;\n      float w = step(dot(d, d), u_Threshold);\n"
        + "      sum += c * w;\n      n += w;\n    }\n"
        + "  gl_FragColor = vec4(sum / n, centre.a);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    thresholdLocation = GLES20.glGetUniformLocation(programHandle, "u_Threshold");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniform1f(thresholdLocation, threshold);
  }
}
