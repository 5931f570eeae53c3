/*
 * Registers "grunge1" as a TexturedFilter over the grunge texture, the filter class
 * CanvasPaintEffect uses with another texture. Saturation, contrast and brightness bars adjust it,
 * and saturation runs from 0 to 20.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class GrungeOneEffect extends EffectParams {

  
  public GrungeOneEffect(Context context) {
      name = "grunge1";
      filter = createFilter(context);
      iconRes =  R.drawable.xax_grunge1;
    }

    @Override
    public ShaderProgram createFilter(Context context) {
      filter = new TexturedFilter(context,R.drawable.xax_grunge);
      return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout ll) {
      addSaturationBar(context, ll, filter);
      addContrastBar(context, ll, filter);
      addBrightnessBar(context, ll, filter);
    }
}
