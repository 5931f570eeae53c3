/*
 * Runs input through a FilterSequence, a 2x ScaleFilter and a SharpenFilter, whose output is the
 * result. Every parameter get and set goes to the sequence.
 */
package com.garralia.effects;

public final class SharpenEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  
  public SharpenEffect()
  {
    ScaleFilter scaleFilter = new ScaleFilter(1, 2.0F);
    SharpenFilter sharpenFilter = new SharpenFilter();
    this.chain.addTarget(scaleFilter);
    scaleFilter.addTarget(sharpenFilter);
    sharpenFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(scaleFilter);
    registerTerminalFilter(sharpenFilter);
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
