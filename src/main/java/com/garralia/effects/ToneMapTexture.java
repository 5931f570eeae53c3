package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * Tone map: the frame is multiplied by the colour the tone-map texture holds at its luminance
 * (texture x = luminance).
 */
public final class ToneMapTexture extends TexturePass {

  public ToneMapTexture(Context context) {
    super(context, R.drawable.zev_tonemap);
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  float gray = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
        + "  gl_FragColor = vec4(c.rgb * texture2D(u_Texture1, vec2(gray, 0.5)).rgb, c.a);\n}\n";
  }
}
