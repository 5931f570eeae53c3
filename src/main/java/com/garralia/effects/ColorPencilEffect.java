/*
 * Registers the "color pencil" effect on a ColorOffsetEffect, whose constructor takes no Context,
 * and gives it a single brightness seek bar as its only control.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class ColorPencilEffect extends EffectParams {

  public ColorPencilEffect(Context context) {
    name = "color pencil";
    filter = createFilter(context);
    iconRes = R.drawable.xax_colpencil;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ColorOffsetEffect();
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addBrightnessBar(context, ll, filter);
  }
}
