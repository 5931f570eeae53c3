/*
 * A linear chain: the bar adjustments, then sharpening, then the grunge texture, then the
 * vignette, whose output goes to this group's targets. All four filters are registered, so
 * releasing the group releases each of them.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * Grunge: the adjusted frame, sharpened, drawn through the grunge texture, then vignetted.
 */
public final class GrungeFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public GrungeFilter(Context context) {
    SharpenFilter sharpenFilter = new SharpenFilter();
    ImageTexture grunge = new ImageTexture(context, R.drawable.xax_grunge, 2);
    VignetteFilter vignetteFilter = new VignetteFilter();
    // Each filter has a single target, so a frame passes through the four steps in order.
    chain.addTarget(sharpenFilter);
    sharpenFilter.addTarget(grunge);
    grunge.addTarget(vignetteFilter);
    vignetteFilter.addTarget(this);
    registerInitialFilter(chain);
    registerFilter(sharpenFilter);
    registerFilter(grunge);
    registerTerminalFilter(vignetteFilter);
  }

  @Override
  public void setParameter(String name, float value) {
    // Only chain has adjustable values; the other steps have no bars.
    chain.setParameter(name, value);
  }

  @Override
  public float getParameter(String name) {
    return chain.getParameter(name);
  }
}
