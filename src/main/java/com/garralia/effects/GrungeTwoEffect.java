/*
 * Registers "grunge2" on a GrungeFilter, whereas "grunge1" uses TexturedFilter. Only contrast and
 * brightness bars are offered, each running from 0 to 10 as set in EffectParams.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class GrungeTwoEffect extends EffectParams {

  
  public GrungeTwoEffect(Context context) {
      name = "grunge2";
      filter = createFilter(context);
      iconRes = R.drawable.xax_grunge2;
    }

    @Override
    public ShaderProgram createFilter(Context context) {
      filter = new GrungeFilter(context);
      return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout ll) {
      addContrastBar(context, ll, filter);
      addBrightnessBar(context, ll, filter);
    }
}
