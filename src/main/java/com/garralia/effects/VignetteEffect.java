/*
 * Blurs input after a FilterSequence and then applies a VignetteFilter, whose output is the
 * result. Every parameter get and set is delegated to the sequence.
 */
package com.garralia.effects;

public final class VignetteEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  
  public VignetteEffect()
  {
    BlurFilter blurFilter = new BlurFilter(0.35F, 0.5F, 4.0F);
    VignetteFilter vignetteFilter = new VignetteFilter();
    this.chain.addTarget(blurFilter);
    blurFilter.addTarget(vignetteFilter);
    vignetteFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(blurFilter);
    registerTerminalFilter(vignetteFilter);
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
