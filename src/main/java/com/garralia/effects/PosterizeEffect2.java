/*
 * Effect entry named "posterize" that wraps PosterizeEffect and offers only contrast and
 * brightness bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class PosterizeEffect2 extends EffectParams {

  public PosterizeEffect2(Context context) {
    name = "posterize";
    filter = createFilter(context);
    iconRes = R.drawable.xax_posterize;
  }

  /**
   * Builds a new PosterizeEffect on each call, keeps it in the filter field and returns it.
   */
  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new PosterizeEffect(context);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);
    addBrightnessBar(context, ll, filter);
  }
}
