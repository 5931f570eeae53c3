/*
 * Registers the effect named "sketch3" on a GraphiteFilter that uses the graphite texture with an
 * argument of 3. Its controls are a contrast bar followed by a brightness bar.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class GraphiteEffect extends EffectParams {

  public GraphiteEffect(Context context) {
    name = "sketch3";
    filter = createFilter(context);
    iconRes = R.drawable.xax_pencill;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new GraphiteFilter(context, R.drawable.xax_graphite, 3);
    return filter;
  }

  @Override
  public void addControls(Context context, LinearLayout ll) {
    addContrastBar(context, ll, filter);		
    addBrightnessBar(context, ll, filter);
  }
}
