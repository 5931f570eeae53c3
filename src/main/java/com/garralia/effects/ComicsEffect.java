/*
 * Registers the "comics" effect on a ComicsFilter built from the context. Its contrast and
 * brightness bars write their 0 to 10 values straight into that filter.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class ComicsEffect extends EffectParams {

  public ComicsEffect(Context context) {
    name = "comics";
    filter = createFilter(context);
    iconRes = R.drawable.xax_comics;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new ComicsFilter(context);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
