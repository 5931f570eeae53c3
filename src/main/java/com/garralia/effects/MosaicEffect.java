/*
 * Effect entry named "mosaic" whose filter overlays a fixed mosaic texture on the frame;
 * createFilter stores the new filter in the field and also returns it.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class MosaicEffect extends EffectParams {

  public MosaicEffect(Context context) {
    name = "mosaic";
    filter = createFilter(context);
    iconRes = R.drawable.xax_mosaic;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // TextureOverlayEffect has no parameters, so there are no bars.
    filter = new TextureOverlayEffect(context, R.drawable.xax_mosaic_texture);
    return filter;
  }
}
