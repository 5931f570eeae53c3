package com.garralia.effects;

/**
 * Lightens the frame by screening it with itself: 1 - (1 - c)^2.
 */
public final class LightenFilter extends ShaderProgram {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "void main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(1.0 - (1.0 - c.rgb) * (1.0 - c.rgb), c.a);\n}\n";
  }
}
