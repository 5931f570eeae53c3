/*
 * Registers the "bold" effect on a PencilSketchEffect built from the chalk texture with an
 * argument of 8. It adds contrast, levels, saturation and brightness bars, in that order, all
 * bound to the one filter made in the constructor.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class BoldEffect extends EffectParams {

  public BoldEffect(Context context) {
    name = "bold";
    filter = createFilter(context);
    iconRes = R.drawable.xax_bold_icon;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new PencilSketchEffect(context, R.drawable.xax_chalk, 8);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addLevelsBar(context, ll, filter);
    addSaturationBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
