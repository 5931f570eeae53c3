/*
 * Registers "cartoon+" with the same saturation, levels and brightness bars as CartoonEffect. The
 * only difference is the ToneEffect flag, which is true here and false there.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class CartoonPlusEffect extends EffectParams {

  public CartoonPlusEffect(Context context) {
    name = "cartoon+";
    filter = createFilter(context);
    iconRes = R.drawable.xax_cartoonplus;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ToneEffect(true);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
