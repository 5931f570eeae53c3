/*
 * Menu entry "glow" whose filter is a GlowEffect, with saturation, contrast, levels and brightness
 * bars, added in that order.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class GlowEffect2 extends EffectParams {

  public GlowEffect2(Context context) {
    name = "glow";
    filter = createFilter(context);
    iconRes = R.drawable.xax_glow;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // Assigning the field here is what binds the bars in addControls to this instance.
    filter = new GlowEffect();
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addContrastBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
