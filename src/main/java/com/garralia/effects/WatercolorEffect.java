/*
 * Effect entry named "watercolor" built on ToonEffect, offering saturation, levels and brightness
 * bars but no contrast bar.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class WatercolorEffect extends EffectParams {

  public WatercolorEffect() {
    name = "watercolor";
    // The null context is never used, because ToonEffect is built without one.
    filter = createFilter(null);
    iconRes = R.drawable.xax_watercolor;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ToonEffect();
    return filter;
  }

  /**
   * Each bar is handed the filter field as it stands when this runs, and createFilter replaces
   * that field with a new object.
   */
  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
