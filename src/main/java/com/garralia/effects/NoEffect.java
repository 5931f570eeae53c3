/*
 * Supplies a PassThroughFilter and adds no controls; EffectMenu sends one when the highlighted
 * button is tapped again.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class NoEffect extends EffectParams {

  public NoEffect() {
    name = "none";
    filter = createFilter(null);
    iconRes = R.drawable.nofilter;
  }

  @Override
  public ShaderProgram createFilter(Context context) {    
    filter = new PassThroughFilter();
    return filter;
  }
}
