/*
 * Adds a blurred grey tint (weight 0.4, radius 6) to a ColorOffsetEffect image and multiplies the
 * sum with an EdgeFilter; the multiply output is the result. The colour-offset effect, the tint
 * and the edge filter are the entry points. Edge, detail and intensity are held in fields and
 * written into the edge, blur and tint filters.
 */
package com.garralia.effects;

public final class ToonEffect
  extends FilterGroup
{
  float scale;
  EdgeFilter edgeFilter;
  ColorTintFilter tintFilter;
  BlurFilter blurFilter;
  float weight = 0.4F;
  int radius = 6;
  
  public ToonEffect()
  {
    this.scale = 1.2F;
    this.tintFilter = new ColorTintFilter(new float[] { this.weight, this.weight, this.weight }, 1.0F);
    ColorOffsetEffect colorOffsetEffect = new ColorOffsetEffect();
    this.blurFilter = new BlurFilter(0.27F, 1.0F, this.radius);
    AddFilter addFilter = new AddFilter();
    this.tintFilter.addTarget(this.blurFilter);
    this.blurFilter.addTarget(addFilter);
    colorOffsetEffect.addTarget(addFilter);
    // The blurred tint is add input 0 and the colour-offset image is input 1; the multiply then
    // takes that sum at 0 and the edges at 1.
    addFilter.registerInputLocation(this.blurFilter, 0);
    addFilter.registerInputLocation(colorOffsetEffect, 1);
    this.edgeFilter = new EdgeFilter(this.scale);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    addFilter.addTarget(multiplyFilter);
    this.edgeFilter.addTarget(multiplyFilter);
    multiplyFilter.addTarget(this);
    multiplyFilter.registerInputLocation(addFilter, 0);
    multiplyFilter.registerInputLocation(this.edgeFilter, 1);
    registerInitialFilter(colorOffsetEffect);
    registerInitialFilter(this.tintFilter);
    registerInitialFilter(this.edgeFilter);
    registerFilter(this.blurFilter);
    registerFilter(addFilter);
    registerTerminalFilter(multiplyFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    if (name.equals(EffectParams.PARAM_EDGE))
    {
      this.scale = (value / 10.0F);
      this.edgeFilter.scale = this.scale;
      return;
    }
    if (name.equals(EffectParams.PARAM_DETAIL))
    {
      // The radius is 3 + value with the fraction truncated, so the default of 6 reads back as 3.
      this.radius = (int)(3.0F + value);
      this.blurFilter.setRadius(this.radius);
      return;
    }
    if (name.equals(EffectParams.PARAM_INTENSITY))
    {
      // An intensity of 4 restores the 0.4 default weight.
      this.weight = (value / 10.0F);
      this.tintFilter.setColor(this.weight, this.weight, this.weight);
    }
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_EDGE)) {
      return this.scale * 10.0F;
    }
    if (name.equals(EffectParams.PARAM_DETAIL)) {
      return this.radius - 3;
    }
    if (name.equals(EffectParams.PARAM_INTENSITY)) {
      return this.weight * 10.0F;
    }
    return 0.0F;
  }
}
