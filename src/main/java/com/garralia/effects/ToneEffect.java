/*
 * Builds one of two tone looks, chosen by screenBlend; both end in a MultiplyFilter that combines
 * a blended image with an EdgeFilter. With screenBlend, a grey tint at 0.6 is blurred and screened
 * with a ColorOffsetEffect. Otherwise, a grey tint at 0.35 is blurred and added to a LightenFilter
 * output. In both looks the tint, the edge filter and the colour-offset or lighten filter are the
 * entry points. Edge, detail and intensity are stored here and pushed into the edge, blur and tint
 * fields that both branches assign.
 */
package com.garralia.effects;

public final class ToneEffect
  extends FilterGroup
{
  float scale;
  float weight;
  EdgeFilter edgeFilter;
  ColorTintFilter tintFilter;
  BlurFilter blurFilter;
  int radius = 5;
  
  public ToneEffect(boolean screenBlend)
  {
    this.scale = 1.3F;
    // The screen branch returns early, so each field is assigned only once, whichever branch runs.
    if (screenBlend)
    {
      this.weight = 0.6F;
      this.tintFilter = new ColorTintFilter(new float[] { this.weight, this.weight, this.weight }, 1.0F);
      ColorOffsetEffect colorOffsetEffect = new ColorOffsetEffect();
      this.blurFilter = new BlurFilter(0.17F, 0.7F, this.radius);
      ScreenFilter screenFilter = new ScreenFilter();
      this.tintFilter.addTarget(this.blurFilter);
      this.blurFilter.addTarget(screenFilter);
      colorOffsetEffect.addTarget(screenFilter);
      // The blurred tint is screen input 0 and the colour-offset image is input 1; the multiply
      // then takes the screened result at 0 and the edges at 1.
      screenFilter.registerInputLocation(this.blurFilter, 0);
      screenFilter.registerInputLocation(colorOffsetEffect, 1);
      this.edgeFilter = new EdgeFilter(this.scale);
      MultiplyFilter multiplyFilter = new MultiplyFilter();
      screenFilter.addTarget(multiplyFilter);
      this.edgeFilter.addTarget(multiplyFilter);
      multiplyFilter.addTarget(this);
      multiplyFilter.registerInputLocation(screenFilter, 0);
      multiplyFilter.registerInputLocation(this.edgeFilter, 1);
      registerInitialFilter(colorOffsetEffect);
      registerInitialFilter(this.tintFilter);
      registerInitialFilter(this.edgeFilter);
      registerFilter(this.blurFilter);
      registerFilter(screenFilter);
      registerTerminalFilter(multiplyFilter);
      return;
    }
    this.weight = 0.35F;
    this.tintFilter = new ColorTintFilter(new float[] { this.weight, this.weight, this.weight }, 1.0F);
    LightenFilter lightenFilter = new LightenFilter();
    this.blurFilter = new BlurFilter(0.27F, 0.9F, this.radius);
    AddFilter addFilter = new AddFilter();
    this.tintFilter.addTarget(this.blurFilter);
    this.blurFilter.addTarget(addFilter);
    lightenFilter.addTarget(addFilter);
    // In the additive branch, the blurred tint is add input 0 and the lighten output is input 1.
    addFilter.registerInputLocation(this.blurFilter, 0);
    addFilter.registerInputLocation(lightenFilter, 1);
    this.edgeFilter = new EdgeFilter(this.scale);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    addFilter.addTarget(multiplyFilter);
    this.edgeFilter.addTarget(multiplyFilter);
    multiplyFilter.addTarget(this);
    multiplyFilter.registerInputLocation(addFilter, 0);
    multiplyFilter.registerInputLocation(this.edgeFilter, 1);
    registerInitialFilter(lightenFilter);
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
      // An edge value of 13 gives the 1.3 default scale.
      this.scale = (value / 10.0F);
      this.edgeFilter.scale = this.scale;
      return;
    }
    if (name.equals(EffectParams.PARAM_DETAIL))
    {
      // Detail sets an integer radius of 3 + value with the fraction truncated, so the default
      // radius of 5 reads back as 2.
      this.radius = (int)(3.0F + value);
      this.blurFilter.setRadius(this.radius);
      return;
    }
    if (name.equals(EffectParams.PARAM_DETAIL))
    {
      this.radius = (int)(3.0F + value);
      this.blurFilter.setRadius(this.radius);
      
      return;
    }
    if (name.equals(EffectParams.PARAM_INTENSITY))
    {
      // Intensity is the weight times ten: 6 restores the screen default of 0.6 and 3.5 restores
      // the additive default of 0.35.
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
