/*
 * Replaces the colour by its luminance, keeping alpha. The weights add up to 1, so white stays
 * white and pure red becomes 0.2125.
 */
package com.garralia.effects;

/**
 * Replaces the colour by its luminance.
 */
public final class GrayscaleFilter extends ShaderProgram {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "void main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(vec3(dot(c.rgb, vec3(0.2125, 0.7154, 0.0721))), c.a);\n}\n";
  }
}
