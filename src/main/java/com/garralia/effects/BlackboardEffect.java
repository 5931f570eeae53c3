/*
 * Registers the "blackboard" effect: the constructor builds a BlackboardFilter through
 * createFilter, and addControls gives that same filter a contrast bar and a brightness bar.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class BlackboardEffect extends EffectParams {

  public BlackboardEffect(Context context) {
    name = "blackboard";
    filter = createFilter(context);
    iconRes = R.drawable.xax_chalk_icon;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new BlackboardFilter(context);
    // Brightness is preset to 7 here, and createSeekBar reads the bar's start position back from
    // this parameter.
    filter.setParameter(BRIGHTNESS_KEY, 7.0f);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
