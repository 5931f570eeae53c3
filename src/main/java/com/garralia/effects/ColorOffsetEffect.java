/*
 * Blends the incoming image with a colour-shifted copy of itself by soft light. A
 * ColorMatrixFilter and a plain SourceImage both read the group's input and feed a
 * SoftLightFilter: the matrix result goes to input 0 and the unchanged image to input 1. The
 * soft-light output is the group's result, and the intensity parameter resets the matrix.
 */
package com.garralia.effects;

public final class ColorOffsetEffect
  extends FilterGroup
{
  float offset;
  ColorMatrixFilter colorMatrixFilter;
  
  public ColorOffsetEffect()
  {
	this.offset = 0.2F;
    SourceImage sourceImage = new SourceImage();
    this.colorMatrixFilter = new ColorMatrixFilter(this.offset);
    SoftLightFilter softLightFilter = new SoftLightFilter();
    sourceImage.addTarget(softLightFilter);
    this.colorMatrixFilter.addTarget(softLightFilter);
    softLightFilter.addTarget(this);
    softLightFilter.registerInputLocation(this.colorMatrixFilter, 0);
    softLightFilter.registerInputLocation(sourceImage, 1);
    registerInitialFilter(this.colorMatrixFilter);
    registerInitialFilter(sourceImage);
    registerTerminalFilter(softLightFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    if (name.equals(EffectParams.PARAM_INTENSITY))
    {
      // Intensity is stored divided by ten, so a value of 2 gives the 0.2 default offset and
      // getParameter multiplies it back. Other names are ignored here and read back as 0.
      this.offset = (value / 10.0F);
      // identity matrix that adds the offset to each colour channel
      float offset = this.offset;this.colorMatrixFilter.matrix = new float[] { 1.0F, 0.0F, 0.0F, offset, 0.0F, 1.0F, 0.0F, offset, 0.0F, 0.0F, 1.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F };
    }
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_INTENSITY)) {
      return this.offset * 10.0F;
    }
    return 0.0F;
  }
}
