package com.garralia.effects;

import android.content.Context;

/**
 * Sketch strokes from a texture tiled scaling times: full strokes in the dark parts of the frame,
 * fading to none in the light parts, over the frame's colours.
 */
public final class SketchTexture extends TexturePass {
  private final float scaling;

  public SketchTexture(Context context, int resourceId, int scaling) {
    super(context, resourceId);
    this.scaling = scaling;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec3 t = texture2D(u_Texture1, fract(v_TexCoord * " + scaling + ")).rgb;\n"
        + "  float gray = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
        + "  gl_FragColor = vec4(c.rgb * mix(t, vec3(1.0), smoothstep(0.1, 0.9, gray)), c.a);\n}\n";
  }
}
