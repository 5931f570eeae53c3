/*
 * Snaps each channel to the nearest multiple of 1/5, which gives six levels from 0 to 1. For
 * example, 0.33 * 5 + 0.5 = 2.15 floors to 2, so the channel becomes 0.4.
 */
package com.garralia.effects;

/**
 * Rounds every channel to one of 6 levels.
 */
public final class PosterizeFilter extends ShaderProgram {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "const float levels = 5.0;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(floor(c.rgb * levels + 0.5) / levels, c.a);\n}\n";
  }
}
