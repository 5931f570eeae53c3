package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class HalftoneEffect2 extends EffectParams {

  public HalftoneEffect2(Context context) {
    name = "halftone";
    filter = createFilter(context);
    iconRes = R.drawable.xax_halftone;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // A single pass with no parameters of its own, so it has no bars.
    filter = new HalftoneEffect(context, R.drawable.zev_halftone, 4);
    return filter;
  }
}
