package com.garralia.effects;

/**
 * Resamples the frame at a coarser scale: each pixel becomes the mean of (2 * steps)^2 bilinear
 * taps spaced scale pixels apart, as a scale-down-and-up would give, at the same output size.
 */
public final class ScaleFilter extends KernelFilter {
  private final int steps;
  private final float scale;

  public ScaleFilter(int steps, float scale) {
    this.steps = Math.max(steps, 1);
    this.scale = scale;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "varying vec2 v_TexCoord;\nconst int steps = " + steps + ";\nconst float scale = " + scale + ";\n"
        + "void main() {\n  vec4 sum = vec4(0.0);\n"
        + "  for (int x = -steps; x < steps; x++)\n    for (int y = -steps; y < steps; y++)\n"
        + "      sum += texture2D(u_Texture0, v_TexCoord + (vec2(x, y) + 0.5) * scale * u_TexelSize);\n"
        + "  gl_FragColor = sum / float(4 * steps * steps);\n}\n";
  }
}
