/*
 * Samples the pixel and its four direct neighbours one texel apart, using u_TexelSize from
 * KernelFilter, and pushes the pixel away from the neighbours' mean by 1.5 times the difference.
 */
package com.garralia.effects;

/**
 * Unsharp mask: the frame plus its difference from the mean of its four neighbours.
 */
public final class SharpenFilter extends KernelFilter {

  @Override
  protected String getFragmentShader() {
    // Flat areas stay unchanged. A 0.5 pixel among neighbours averaging 0.4 becomes 0.5 + 1.5 *
    // 0.1 = 0.65, and results are clamped to 0..1.
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec2 dx = vec2(u_TexelSize.x, 0.0);\n  vec2 dy = vec2(0.0, u_TexelSize.y);\n"
        + "  vec3 n = texture2D(u_Texture0, v_TexCoord - dx).rgb + texture2D(u_Texture0, v_TexCoord + dx).rgb\n"
        + "      + texture2D(u_Texture0, v_TexCoord - dy).rgb + texture2D(u_Texture0, v_TexCoord + dy).rgb;\n"
        + "  gl_FragColor = vec4(clamp(c.rgb + 1.5 * (c.rgb - n / 4.0), 0.0, 1.0), c.a);\n}\n";
  }
}
