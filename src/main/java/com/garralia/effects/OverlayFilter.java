package com.garralia.effects;

/**
 * Overlays slot 1 (the pattern) on slot 0 (the base): mid gray leaves the base as it is.
 */
public final class OverlayFilter extends FilterPass {

  public OverlayFilter() {
    super(2);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n"
        + "  gl_FragColor = vec4(mix(2.0 * a.rgb * b.rgb, 1.0 - 2.0 * (1.0 - a.rgb) * (1.0 - b.rgb), step(0.5, a.rgb)), a.a);\n}\n";
  }
}
