/*
 * A two-input pass whose shader adds the second texture's rgb to the first's, caps each channel at
 * 1.0 and keeps the first texture's alpha.
 */
package com.garralia.effects;

/**
 * Adds slot 1 to slot 0, clamped to white.
 */
public final class AddFilter extends FilterPass {

  public AddFilter() {
    super(2);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n"
        + "  gl_FragColor = vec4(min(a.rgb + b.rgb, 1.0), a.a);\n}\n";
  }
}
