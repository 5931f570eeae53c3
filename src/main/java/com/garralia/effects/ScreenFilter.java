/*
 * Two-input blend that can only brighten. Black in either slot leaves the other as it is, and 0.5
 * screened with 0.5 gives 1 - 0.5 * 0.5 = 0.75. Alpha comes from slot 0.
 */
package com.garralia.effects;

/**
 * Screens slot 0 with slot 1: 1 - (1 - a)(1 - b).
 */
public final class ScreenFilter extends FilterPass {

  public ScreenFilter() {
    super(2);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n"
        + "  gl_FragColor = vec4(1.0 - (1.0 - a.rgb) * (1.0 - b.rgb), a.a);\n}\n";
  }
}
