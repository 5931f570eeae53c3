/*
 * Effect entry named "oilpaint" built on CurveEffect, offering saturation, contrast, levels and
 * brightness bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class OilPaintEffect extends EffectParams {

  public OilPaintEffect() {
    name = "oilpaint";
    // The null context is never used, because CurveEffect is built without one.
    filter = createFilter(null);
    iconRes = R.drawable.xax_oilpaint;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new CurveEffect();
    return filter;
  }

  /**
   * Each bar is handed the filter field as it stands when this runs, and createFilter replaces
   * that field with a new object.
   */
  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addContrastBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
