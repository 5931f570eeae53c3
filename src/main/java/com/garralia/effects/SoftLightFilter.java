package com.garralia.effects;

/**
 * Soft light of slot 0 (the light) over slot 1 (the base): (1 - 2a)b^2 + 2ab.
 */
public final class SoftLightFilter extends FilterPass {

  public SoftLightFilter() {
    super(2);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n"
        + "  gl_FragColor = vec4((1.0 - 2.0 * a.rgb) * b.rgb * b.rgb + 2.0 * a.rgb * b.rgb, a.a);\n}\n";
  }
}
