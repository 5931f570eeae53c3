/*
 * Registers the "coal" effect as a sharp-mode ConfigurableEffect over the coal texture, preset to
 * contrast 7 and saturation 0.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class CoalEffect extends EffectParams {

  public CoalEffect(Context context) {
    name = "coal";
    filter = createFilter(context);
    iconRes = R.drawable.xax_coal_icon;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ConfigurableEffect(context, R.drawable.xax_coal, 1, modeSharp, false);
    filter.setParameter(CONTRAST_KEY, 7.0f);
    // No saturation bar is added below, so none of this effect's controls can move this 0.
    filter.setParameter(SATURATION_KEY, 0.0f);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
