package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * The "more" button: EffectMenu opens the rating dialog for it instead of applying it, so it has
 * no filter.
 */
public final class ExtraEffect extends EffectParams {

  public ExtraEffect(Context context) {
    name = "more";
    iconRes = R.drawable.xax_more;
  }
}
