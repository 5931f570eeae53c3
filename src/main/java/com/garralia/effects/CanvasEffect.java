/*
 * Registers the "canvas2" effect around a CanvasFilter built from the context. Its saturation,
 * contrast and brightness bars all write into the one filter instance the constructor creates.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class CanvasEffect extends EffectParams {

  
  public CanvasEffect(Context context) {
      name = "canvas2";
      filter = createFilter(context);
      iconRes = R.drawable.xax_canvas2;
    }

    @Override
    public ShaderProgram createFilter(Context context) {
      filter = new CanvasFilter(context);
      return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout ll) {
      // The bars appear in the order they are added to the layout.
      addSaturationBar(context, ll, filter);
      addContrastBar(context, ll, filter);
      addBrightnessBar(context, ll, filter);
    }
}
