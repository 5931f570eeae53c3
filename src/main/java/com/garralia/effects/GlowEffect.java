/*
 * Passes input through a FilterSequence, a 1x ScaleFilter and a mid-grey ColorTintFilter at
 * strength 0.4, and the tint's output is the result. All parameters are delegated to the sequence.
 */
package com.garralia.effects;

public final class GlowEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  /**
   * Declared public, so code outside the package can adjust the tint on a live instance.
   */
  public ColorTintFilter tintFilter = new ColorTintFilter(new float[] { 0.5F, 0.5F, 0.5F }, 0.4F);
  
  public GlowEffect()
  {
    ScaleFilter scaleFilter = new ScaleFilter(1, 1.0F);
    this.chain.addTarget(scaleFilter);
    scaleFilter.addTarget(this.tintFilter);
    this.tintFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(scaleFilter);
    registerTerminalFilter(this.tintFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    this.chain.setParameter(name, value);
  }
  
  @Override
  public final float getParameter(String name)
  {
    return this.chain.getParameter(name);
  }
}
