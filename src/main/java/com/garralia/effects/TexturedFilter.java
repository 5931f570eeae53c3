/*
 * Wires a FilterSequence into an ImageTexture, tiled once across the frame, and back into this
 * group. The sequence is the group's entry and the texture pass its exit.
 */
package com.garralia.effects;

import android.content.Context;

/**
 * The adjusted frame drawn through the given image texture.
 */
public final class TexturedFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public TexturedFilter(Context context, int resourceId) {
    ImageTexture imageTexture = new ImageTexture(context, resourceId, 1);
    chain.addTarget(imageTexture);
    imageTexture.addTarget(this);
    registerInitialFilter(chain);
    registerTerminalFilter(imageTexture);
  }

  /**
   * Parameters go only to the sequence, since the texture pass defines none.
   */
  @Override
  public void setParameter(String name, float value) {
    chain.setParameter(name, value);
  }

  @Override
  public float getParameter(String name) {
    return chain.getParameter(name);
  }
}
