/*
 * Converts input to grayscale after a FilterSequence, and the grayscale output is the result. The
 * sequence is the only entry point and receives every parameter get and set.
 */
package com.garralia.effects;

public final class GrayscaleEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  
  public GrayscaleEffect()
  {
    GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
    this.chain.addTarget(grayscaleFilter);
    grayscaleFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerTerminalFilter(grayscaleFilter);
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
