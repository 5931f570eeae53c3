/*
 * Chains a FilterSequence, a brightness filter at 6.0, an emboss filter and an ImageOutput, and
 * the ImageOutput's output is the group's result. The sequence is the only entry point, and every
 * parameter get and set is passed to it.
 */
package com.garralia.effects;

import android.content.Context;

public final class ContrastEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  
  public ContrastEffect(Context context)
  {
    BrightnessFilter brightnessFilter = new BrightnessFilter(6.0F);
    ImageOutput imageOutput = new ImageOutput(context);
    EmbossFilter embossFilter = new EmbossFilter();
    this.chain.addTarget(brightnessFilter);
    brightnessFilter.addTarget(embossFilter);
    embossFilter.addTarget(imageOutput);
    imageOutput.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(embossFilter);
    registerFilter(brightnessFilter);
    registerTerminalFilter(imageOutput);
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
