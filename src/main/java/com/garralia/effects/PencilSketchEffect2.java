/*
 * Registers "sketch4" as a sharp-mode ConfigurableEffect over the pencil texture, like CoalEffect
 * but with its own texture, and adds contrast, saturation and brightness bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class PencilSketchEffect2 extends EffectParams {

  public PencilSketchEffect2(Context context) {
    name = "sketch4";
    filter = createFilter(context);
    iconRes = R.drawable.xax_colsketch2;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ConfigurableEffect(context, R.drawable.xax_pencil, 1, modeSharp, false);
    // All three presets here become the start positions of the bars, since createSeekBar reads
    // them back from the filter.
    filter.setParameter(SATURATION_KEY, 0.0f);
    filter.setParameter(CONTRAST_KEY, 7.0f);
    filter.setParameter(BRIGHTNESS_KEY, 8.0f);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addSaturationBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
