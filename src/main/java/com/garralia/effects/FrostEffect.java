/*
 * Menu entry "frost" whose filter is a SketchOverlayEffect, with one contrast bar as its only
 * control.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class FrostEffect extends EffectParams {

  public FrostEffect(Context context) {
    name = "frost";
    filter = createFilter(context);
    iconRes = R.drawable.xax_frost;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    // Stored in the field so that the contrast bar acts on this same instance.
    filter = new SketchOverlayEffect(context);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
  }
}
