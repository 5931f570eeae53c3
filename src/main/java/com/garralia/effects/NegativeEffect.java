package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class NegativeEffect extends EffectParams {

  public NegativeEffect(Context context) {
    name = "negative";
    filter = createFilter(context);
    iconRes = R.drawable.xax_negative;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // Each channel becomes 1 - channel: -1 on the diagonal, 1 in the offset column. No bars.
    ColorMatrixFilter negative = new ColorMatrixFilter(0.0F);
    negative.matrix = new float[] { -1.0F, 0.0F, 0.0F, 1.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F, 0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F };
    filter = negative;
    return filter;
  }
}
