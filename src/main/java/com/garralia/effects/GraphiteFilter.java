/*
 * Splits the adjusted frame into two branches that meet in a multiply pass. The first goes to gray
 * and then to sketch strokes, which become input 0; the second becomes Sobel outlines, input 1.
 * The multiply pass hands its result to this group, which passes it to its own targets. Bar values
 * go to chain, so they shape both branches.
 */
package com.garralia.effects;

import android.content.Context;

/**
 * Graphite pencil: the adjusted frame in gray, drawn with the given sketch strokes (slot 0),
 * multiplied by its outlines (slot 1).
 */
public final class GraphiteFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public GraphiteFilter(Context context, int resourceId, int scaling) {
    GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
    SketchTexture sketchTexture = new SketchTexture(context, resourceId, scaling);
    EdgeFilter edgeFilter = new EdgeFilter(1.0f);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    // chain feeds both branches; MultiplyFilter waits until both textures have arrived before it
    // draws.
    chain.addTarget(grayscaleFilter);
    chain.addTarget(edgeFilter);
    grayscaleFilter.addTarget(sketchTexture);
    sketchTexture.addTarget(multiplyFilter);
    edgeFilter.addTarget(multiplyFilter);
    multiplyFilter.registerInputLocation(sketchTexture, 0);
    multiplyFilter.registerInputLocation(edgeFilter, 1);
    multiplyFilter.addTarget(this);
    registerInitialFilter(chain);
    registerFilter(grayscaleFilter);
    registerFilter(sketchTexture);
    registerFilter(edgeFilter);
    // As the terminal filter, its output is the one this group passes on to its own targets.
    registerTerminalFilter(multiplyFilter);
  }

  @Override
  public void setParameter(String name, float value) {
    chain.setParameter(name, value);
  }

  @Override
  public float getParameter(String name) {
    return chain.getParameter(name);
  }
}
