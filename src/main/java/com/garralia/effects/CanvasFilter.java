/*
 * A group that feeds its input sequence into an edge-keeping blur (threshold 0.2, full strength,
 * radius 3), then into an image-texture pass using the canvas drawable in slot 2, whose output
 * goes to the group itself.
 */
package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * Painting on canvas: the adjusted frame, blurred into flat strokes, drawn through a canvas
 * texture.
 */
public final class CanvasFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public CanvasFilter(Context context) {
    BlurFilter blurFilter = new BlurFilter(0.2f, 1.0f, 3.0f);
    ImageTexture canvas = new ImageTexture(context, R.drawable.zev_canvas, 2);
    chain.addTarget(blurFilter);
    blurFilter.addTarget(canvas);
    canvas.addTarget(this);
    registerInitialFilter(chain);
    registerFilter(blurFilter);
    registerTerminalFilter(canvas);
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
