/*
 * Feeds the input through a brightness filter at 5.0, then blur and emboss, then an edge-free
 * ConfigurableEffect. That effect uses a fixed sketch drawable with scaling 2 and the plain image
 * texture, and its output is the group's result. The brightness filter is the only entry point.
 * Only an edge value is stored; detail is accepted without effect, and every other name reads back
 * as 0.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class EdgeSketchEffect
  extends FilterGroup
{
  float scale;
  EdgeFilter edgeFilter;

  public EdgeSketchEffect(Context context)
  {
    this.scale = 1.0F;
    BrightnessFilter brightnessFilter = new BrightnessFilter(5.0F);
    ConfigurableEffect configurableEffect = new ConfigurableEffect(context, R.drawable.zev_sketch1, 2, EffectParams.TEXTURE_IMAGE, true);
    BlurFilter blurFilter = new BlurFilter(0.3F, 1.0F, 45.0F);
    EmbossFilter embossFilter = new EmbossFilter();
    brightnessFilter.addTarget(blurFilter);
    blurFilter.addTarget(embossFilter);
    embossFilter.addTarget(configurableEffect);
    configurableEffect.addTarget(this);
    registerInitialFilter(brightnessFilter);
    registerFilter(embossFilter);
    registerFilter(blurFilter);
    registerTerminalFilter(configurableEffect);
  }

  @Override
  public final void setParameter(String name, float value)
  {
    // The edge value is stored divided by ten and read back multiplied by ten, so 13 round-trips
    // as a scale of 1.3.
    if (name.equals(EffectParams.PARAM_EDGE))
    {
      // With no edge branch there is no edge filter, so only the scale is kept.
      this.scale = (value / 10.0F);
      if (this.edgeFilter != null)
        this.edgeFilter.scale = this.scale;
      return;
    }
    if (name.equals(EffectParams.PARAM_DETAIL))
    {
     return ;
    }
  }

  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_EDGE)) {
      return this.scale * 10.0F;
    }
    if (name.equals(EffectParams.PARAM_DETAIL)) {
      return 0.0F;
    }
    return 0.0F;
  }
}
