/*
 * Splits the group's input sequence into two branches: scale then posterize, and outlines. A
 * multiply pass joins them and feeds the group's output.
 */
package com.garralia.effects;

import android.content.Context;

/**
 * Comic look: the adjusted frame, smoothed and posterized (slot 0), multiplied by its outlines
 * (slot 1).
 */
public final class ComicsFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public ComicsFilter(Context context) {
    ScaleFilter scaleFilter = new ScaleFilter(1, 1.5f);
    PosterizeFilter posterizeFilter = new PosterizeFilter();
    EdgeFilter edgeFilter = new EdgeFilter(1.2f);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    chain.addTarget(scaleFilter);
    chain.addTarget(edgeFilter);
    scaleFilter.addTarget(posterizeFilter);
    posterizeFilter.addTarget(multiplyFilter);
    edgeFilter.addTarget(multiplyFilter);
    // Slots are pinned explicitly, so the posterized picture is u_Texture0 and the outlines
    // u_Texture1, rather than depending on the order the targets were added.
    multiplyFilter.registerInputLocation(posterizeFilter, 0);
    multiplyFilter.registerInputLocation(edgeFilter, 1);
    multiplyFilter.addTarget(this);
    registerInitialFilter(chain);
    registerFilter(scaleFilter);
    registerFilter(posterizeFilter);
    registerFilter(edgeFilter);
    registerTerminalFilter(multiplyFilter);
  }

  @Override
  public void setParameter(String name, float value) {
    // Settings go to chain, the stage both branches read from.
    chain.setParameter(name, value);
  }

  @Override
  public float getParameter(String name) {
    return chain.getParameter(name);
  }
}
