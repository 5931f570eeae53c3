/*
 * Effect entry named "vignette" built on VignetteEffect, offering saturation, contrast, levels and
 * brightness bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class VignetteEffect2 extends EffectParams {

  public VignetteEffect2(Context context) {
    name = "vignette";
    filter = createFilter(context);
    iconRes = R.drawable.xax_vignette;
  }

  /**
   * Makes a new VignetteEffect on each call, stores it in filter and returns it; the context is
   * not used.
   */
  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new VignetteEffect();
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
