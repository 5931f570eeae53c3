package com.garralia.effects;

/**
 * Procedural paper: mid gray with fine grain and faint horizontal fibres; the input only sets
 * the size. Overlaid on a picture it leaves the colours and adds the grain.
 */
public final class PaperFilter extends ShaderProgram {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "float hash(vec2 p) {\n  return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n}\n"
        + "void main() {\n  vec2 p = floor(v_TexCoord * 1024.0);\n"
        + "  float grain = hash(p) - 0.5;\n  float fibre = hash(vec2(floor(p.y / 3.0), floor(p.x / 40.0))) - 0.5;\n"
        + "  gl_FragColor = vec4(vec3(0.5 + 0.12 * grain + 0.06 * fibre), 1.0);\n}\n";
  }
}
