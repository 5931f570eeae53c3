package com.garralia.effects;

/**
 * Gray relief: mid gray plus the luminance step from the upper-left to the lower-right neighbour.
 */
public final class EmbossFilter extends KernelFilter {

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform vec2 u_TexelSize;\n"
        + "varying vec2 v_TexCoord;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main() {\n"
        + "  vec3 a = texture2D(u_Texture0, v_TexCoord - u_TexelSize).rgb;\n"
        + "  vec3 b = texture2D(u_Texture0, v_TexCoord + u_TexelSize).rgb;\n"
        + "  gl_FragColor = vec4(vec3(clamp(0.5 + 2.0 * dot(b - a, W), 0.0, 1.0)), 1.0);\n}\n";
  }
}
