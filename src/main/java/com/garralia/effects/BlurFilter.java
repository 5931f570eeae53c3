/*
 * A KernelFilter whose shader text is built once from the threshold and strength fixed in the
 * constructor. Radius is a uniform instead, so setRadius can change it after the program exists.
 */
package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Edge-keeping blur: 5x5 taps spread over radius pixels, each weighted down as its colour moves
 * away from the centre's (fully off at threshold), then mixed with the frame by strength.
 */
public final class BlurFilter extends KernelFilter {
  private final float threshold;
  private final float strength;
  private float radius;
  private int radiusLocation;

  public BlurFilter(float threshold, float strength, float radius) {
    this.threshold = threshold;
    this.strength = strength;
    this.radius = radius;
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  @Override
  protected String getFragmentShader() {
    // threshold and strength are pasted in as Java float text, which always carries a decimal
    // point, so "1.0" stays a valid GLSL float. Taps step by 0.5 × radius texels, so radius 3
    // spreads the 5x5 grid from −3 to +3 texels.
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "uniform float u_Radius;\nvarying vec2 v_TexCoord;\nconst float threshold = " + threshold + ";\n"
        + "void main() {\n  vec4 centre = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec3 sum = vec3(0.0);\n  float total = 0.0;\n"
        + "  for (int x = -2; x <= 2; x++)\n    for (int y = -2; y <= 2; y++) {\n"
        + "      vec3 c = texture2D(u_Texture0, v_TexCoord + vec2(x, y) * 0.5 * u_Radius * u_TexelSize).rgb;\n"
        + "      float w = 1.0 - smoothstep(0.0, threshold, distance(c, centre.rgb)) + 0.001;\n"
        + "      sum += c * w;\n      total += w;\n    }\n"
        + "  gl_FragColor = vec4(mix(centre.rgb, sum / total, " + strength + "), centre.a);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    // The lookup follows super's, so programHandle is already set. radius is read at each
    // applyUniforms, so a setRadius shows at the next one.
    radiusLocation = GLES20.glGetUniformLocation(programHandle, "u_Radius");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniform1f(radiusLocation, radius);
  }
}
