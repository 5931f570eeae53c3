/*
 * Menu entry "emboss" whose filter is a ContrastEffect, with four adjustment bars bound to that
 * filter.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class EmbossEffect extends EffectParams {

  public EmbossEffect(Context context) {
    name = "emboss";
    filter = createFilter(context);
    iconRes = R.drawable.xax_emboss;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // Sets the field as well as returning it, so the bars in addControls act on the same instance.
    filter = new ContrastEffect(context);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    // Adds the bars to ll in this order: saturation, contrast, levels, brightness.
    addSaturationBar(context, ll, filter);
    addContrastBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
