/*
 * Sends input through a FilterSequence, a 1x ScaleFilter, a ToneMapTexture and a PosterizeFilter
 * in a single chain, and the posterize output is the result. Only intensity and brightness are
 * accepted, and both are forwarded unchanged to the sequence. Any other name is ignored on set and
 * reads back as 0.
 */
package com.garralia.effects;

import android.content.Context;

public final class PosterizeEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  PosterizeFilter tonalFilter;
  
  public PosterizeEffect(Context context)
  {
    ScaleFilter scaleFilter = new ScaleFilter(1, 1.0F);
    ToneMapTexture toneMapTexture = new ToneMapTexture(context);
    this.tonalFilter = new PosterizeFilter();
    this.chain.addTarget(scaleFilter);
    scaleFilter.addTarget(toneMapTexture);
    toneMapTexture.addTarget(this.tonalFilter);
    this.tonalFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(scaleFilter);
    registerFilter(toneMapTexture);
    registerTerminalFilter(this.tonalFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    // Both branches forward the same way, so the checks only limit which names reach the sequence.
    if (name.equals(EffectParams.PARAM_INTENSITY)) {
      this.chain.setParameter(name, value);
    }
    else if (name.equals(EffectParams.PARAM_BRIGHTNESS)) {
      this.chain.setParameter(name, value);
    }
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_INTENSITY)) {
      return this.chain.getParameter(name);
    }
    if (name.equals(EffectParams.PARAM_BRIGHTNESS)) {
      return this.chain.getParameter(name);
    }
    return 0.0F;
  }
}
