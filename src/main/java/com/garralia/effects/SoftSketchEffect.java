/*
 * Registers "sketch" on a PencilSketchEffect over the sketch1 texture with an argument of 4,
 * preset to levels 6. It offers the same four bars as BoldEffect, in the same order, and the
 * levels bar opens at the preset.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class SoftSketchEffect extends EffectParams {

  public SoftSketchEffect(Context context) {
    name = "sketch";
    filter = createFilter(context);
    iconRes = R.drawable.xax_soft;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new PencilSketchEffect(context, R.drawable.zev_sketch1, 4);
    filter.setParameter(LEVELS_KEY, 6.0f);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addSaturationBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
