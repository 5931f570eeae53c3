/*
 * Overlays the scaled input on the output of a PaperFilter, then maps the blend through an ink
 * image texture at scaling 1; that texture's output is the result. The FilterSequence and the
 * paper filter are both entry points. Parameters go only to the sequence.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

public final class InkEffect
  extends FilterGroup
{
  FilterSequence chain = new FilterSequence();
  
  public InkEffect(Context context)
  {
    PaperFilter paperFilter = new PaperFilter();
    ScaleFilter scaleFilter = new ScaleFilter(1, 2.0F);
    FilterPass overlayFilter = new OverlayFilter();
    ImageTexture imageTexture = new ImageTexture(context, R.drawable.xax_ink, 1);
    this.chain.addTarget(scaleFilter);
    scaleFilter.addTarget(overlayFilter);
    paperFilter.addTarget(overlayFilter);
    overlayFilter.addTarget(imageTexture);
    // The scaled image is overlay input 0 and the paper output is input 1.
    overlayFilter.registerInputLocation(scaleFilter, 0);
    overlayFilter.registerInputLocation(paperFilter, 1);
    imageTexture.addTarget(this);
    registerInitialFilter(this.chain);
    registerInitialFilter(paperFilter);
    registerFilter(scaleFilter);
    registerFilter(overlayFilter);
    registerTerminalFilter(imageTexture);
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
