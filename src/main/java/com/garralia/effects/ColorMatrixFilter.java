package com.garralia.effects;

/**
 * Colour matrix that starts as the identity adding offset to each colour channel.
 */
public final class ColorMatrixFilter extends MatrixFilter {

  public ColorMatrixFilter(float offset) {
    matrix = new float[] { 1, 0, 0, offset, 0, 1, 0, offset, 0, 0, 1, offset, 0, 0, 0, 1 };
  }
}
