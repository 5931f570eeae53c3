/*
 * Builds a pencil look from two branches that are multiplied together. The first branch goes
 * through brightness, a grey tint and a blur, is added to a LightenFilter output, and is then
 * mapped through an image texture; the second is an EdgeFilter. The exposure, lighten and edge
 * filters are the entry points, and the multiply filter gives the result. Each parameter is stored
 * in a field and written into its filter. getParameter inverts each mapping, so a set followed by
 * a get returns the value, apart from detail truncation.
 */
package com.garralia.effects;

import android.content.Context;

public final class PencilSketchEffect
  extends FilterGroup
{
  float exposure;
  EdgeFilter edgeFilter;
  BrightnessFilter exposureFilter;
  BlurFilter blurFilter;
  float scale;
  float weight = 0.35F;
  /**
   * Field initializers run in declaration order, so weight is already 0.35 when this tint is
   * built.
   */
  ColorTintFilter tintFilter = new ColorTintFilter(new float[] { weight, this.weight, this.weight }, 1.0F);
  int radius = 5;
  
  public PencilSketchEffect(Context context, int resourceId, int scaling)
  {
    this.scale = 1.3F;
    this.exposure = 2.0F;
    this.exposureFilter = new BrightnessFilter(this.exposure);
    LightenFilter lightenFilter = new LightenFilter();
    this.blurFilter = new BlurFilter(0.27F, 0.9F, this.radius);
    AddFilter addFilter = new AddFilter();
    this.exposureFilter.addTarget(this.tintFilter);
    this.tintFilter.addTarget(this.blurFilter);
    this.blurFilter.addTarget(addFilter);
    lightenFilter.addTarget(addFilter);
    // The blurred tint is add input 0 and the lighten output is input 1; the multiply below then
    // takes the textured sum at 0 and the edges at 1.
    addFilter.registerInputLocation(this.blurFilter, 0);
    addFilter.registerInputLocation(lightenFilter, 1);
    ImageTexture imageTexture = new ImageTexture(context, resourceId, scaling);
    this.edgeFilter = new EdgeFilter(this.scale);
    addFilter.addTarget(imageTexture);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    imageTexture.addTarget(multiplyFilter);
    this.edgeFilter.addTarget(multiplyFilter);
    multiplyFilter.addTarget(this);
    multiplyFilter.registerInputLocation(imageTexture, 0);
    multiplyFilter.registerInputLocation(this.edgeFilter, 1);
    registerInitialFilter(this.exposureFilter);
    registerInitialFilter(lightenFilter);
    registerFilter(this.tintFilter);
    registerInitialFilter(this.edgeFilter);
    registerFilter(addFilter);
    registerFilter(imageTexture);
    registerFilter(this.blurFilter);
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
      // Detail becomes a whole blur radius of 3 + value; the cast truncates, so 2.7 gives 5, which
      // reads back as 2.
      this.radius = (int)(3.0F + value);
      this.blurFilter.setRadius(this.radius);
      return;
    }
    if (name.equals(EffectParams.PARAM_INTENSITY))
    {
      // Intensity maps linearly onto the tint weight: 6 gives 6/40 + 0.2 = 0.35, the default.
      this.weight = (value / 40.0F + 0.2F);
      this.tintFilter.setColor(this.weight, this.weight, this.weight);
      return;
    }
    if (name.equals(EffectParams.PARAM_BRIGHTNESS))
    {
      // Brightness is passed through unscaled.
      this.exposure = value;
      this.exposureFilter.brightness = value;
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
      return (this.weight - 0.2F) * 40.0F;
    }
    if (name.equals(EffectParams.PARAM_BRIGHTNESS))
    {
      return this.exposure;
    }
    return 0.0F;
  }
}
