/*
 * Two-input blend that multiplies each colour channel of slot 0 by slot 1, so a white slot 1
 * leaves slot 0 unchanged and 0.5 times 0.5 gives 0.25. Alpha comes from slot 0.
 */
package com.garralia.effects;

/**
 * Multiplies slot 0 by slot 1.
 */
public final class MultiplyFilter extends FilterPass {

  public MultiplyFilter() {
    super(2);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n"
        + "  gl_FragColor = vec4(a.rgb * b.rgb, a.a);\n}\n";
  }
}
