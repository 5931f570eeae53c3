/*
 * Registers the "canvas1" effect as a TexturedFilter over the paint2 texture, with saturation,
 * contrast and brightness bars. GrungeOneEffect uses the same filter class with a different
 * texture.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class CanvasPaintEffect extends EffectParams {

  
  public CanvasPaintEffect(Context context) {
      name = "canvas1";
      filter = createFilter(context);
      iconRes = R.drawable.xax_canvas1;
    }

    @Override
    public ShaderProgram createFilter(Context context) {
      filter = new TexturedFilter(context,R.drawable.xax_paint2);
      return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout ll) {
      addSaturationBar(context, ll, filter);
      addContrastBar(context, ll, filter);
      addBrightnessBar(context, ll, filter);
    }
}
