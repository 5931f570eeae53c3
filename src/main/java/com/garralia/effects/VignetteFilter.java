/*
 * Scales the colour by a factor that depends on distance from the centre in texture coordinates.
 * That distance is 0 at the centre, 0.5 at edge midpoints and about 0.707 at the corners. Alpha is
 * kept.
 */
package com.garralia.effects;

/**
 * Darkens the frame towards its corners.
 */
public final class VignetteFilter extends ShaderProgram {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "void main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  float d = distance(v_TexCoord, vec2(0.5));\n"
        + "  gl_FragColor = vec4(c.rgb * smoothstep(0.8, 0.35, d), c.a);\n}\n";
  }
}
