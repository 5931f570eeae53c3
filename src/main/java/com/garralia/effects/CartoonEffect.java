/*
 * Registers the "cartoon" effect on ToneEffect(false), with saturation, levels and brightness
 * bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class CartoonEffect extends EffectParams {

  public CartoonEffect() {
    name = "cartoon";
    // createFilter gets null because ToneEffect is built without a Context, so this constructor
    // needs none either.
    filter = createFilter(null);
    iconRes = R.drawable.xax_cartoon;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ToneEffect(false);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addSaturationBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
