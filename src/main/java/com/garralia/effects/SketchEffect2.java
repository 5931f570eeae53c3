/*
 * Registers "sketch2" as a smooth-mode ConfigurableEffect over the sketch1 texture, the texture
 * that SoftSketchEffect uses with PencilSketchEffect instead. It adds saturation, contrast and
 * brightness bars, in that order.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class SketchEffect2 extends EffectParams {

  public SketchEffect2(Context context) {
    name = "sketch2";
    filter = createFilter(context);
    iconRes = R.drawable.xax_colsketch;
  }


  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ConfigurableEffect(context, R.drawable.zev_sketch1, 1, modeSmooth,
        false);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addContrastBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
