package com.garralia.effects;

import android.content.Context;

/**
 * Draws the frame through an image texture (paper, strokes, ...) tiled scaling times across it:
 * the frame is multiplied by the texture.
 */
public final class ImageTexture extends TexturePass {
  private final float scaling;

  public ImageTexture(Context context, int resourceId, int scaling) {
    super(context, resourceId);
    this.scaling = scaling;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec3 t = texture2D(u_Texture1, fract(v_TexCoord * " + scaling + ")).rgb;\n"
        + "  gl_FragColor = vec4(c.rgb * t, c.a);\n}\n";
  }
}
