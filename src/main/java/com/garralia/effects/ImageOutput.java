package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * Lays the frame (a gray relief) over a fixed texture with an overlay blend: mid gray shows the
 * texture as it is, lighter and darker parts raise and sink it.
 */
public final class ImageOutput extends TexturePass {

  public ImageOutput(Context context) {
    super(context, R.drawable.zev_relief);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  vec3 t = texture2D(u_Texture1, v_TexCoord).rgb;\n"
        + "  gl_FragColor = vec4(mix(2.0 * t * c.rgb, 1.0 - 2.0 * (1.0 - t) * (1.0 - c.rgb), step(0.5, t)), 1.0);\n}\n";
  }
}
