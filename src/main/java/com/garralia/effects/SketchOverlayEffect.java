/*
 * Screens the output of a SketchEffect, which is fed from a brightness filter at exposure 8.0,
 * with the output of a LightenFilter; the screen filter's output is the result. The brightness and
 * lighten filters are the two entry points. Only brightness can be adjusted, and it is stored
 * unscaled; other names are ignored and read back as 0.
 */
package com.garralia.effects;

import android.content.Context;

public final class SketchOverlayEffect
  extends FilterGroup
{
  float exposure;
  BrightnessFilter exposureFilter;
  
  public SketchOverlayEffect(Context context)
  {
    this.exposure = 8.0F;
    this.exposureFilter = new BrightnessFilter(this.exposure);
    LightenFilter lightenFilter = new LightenFilter();
    SketchEffect sketchEffect = new SketchEffect(context);
    ScreenFilter screenFilter = new ScreenFilter();
    this.exposureFilter.addTarget(sketchEffect);
    lightenFilter.addTarget(screenFilter);
    sketchEffect.addTarget(screenFilter);
    // The sketch output is screen input 0 and the lighten output is input 1.
    screenFilter.registerInputLocation(sketchEffect, 0);
    screenFilter.registerInputLocation(lightenFilter, 1);
    screenFilter.addTarget(this);
    registerInitialFilter(this.exposureFilter);
    registerInitialFilter(lightenFilter);
    registerFilter(sketchEffect);
    registerTerminalFilter(screenFilter); 
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    if (name.equals(EffectParams.PARAM_BRIGHTNESS))
    {
      this.exposure = value;
      this.exposureFilter.brightness = this.exposure;
     
    }
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_BRIGHTNESS)) {
      return this.exposure;
    }
    return 0.0F;
  }
}
