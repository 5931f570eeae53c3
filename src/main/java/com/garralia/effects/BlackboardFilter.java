package com.garralia.effects;

import android.content.Context;

import cross.cartoon.photo.R;

/**
 * Chalk on a blackboard: the outlines of the adjusted frame turned into chalk lines on dark green,
 * drawn through the chalk texture.
 */
public final class BlackboardFilter extends FilterGroup {
  FilterSequence chain = new FilterSequence();

  public BlackboardFilter(Context context) {
    EdgeFilter edgeFilter = new EdgeFilter(1.5f);
    MatrixFilter board = new MatrixFilter();
    // Outline 0 (a line) becomes chalk white, 1 (no line) the board colour.
    board.matrix = new float[] { -0.78f, 0, 0, 0.9f, 0, -0.68f, 0, 0.9f, 0, 0, -0.74f, 0.9f, 0, 0, 0, 1 };
    ImageTexture chalk = new ImageTexture(context, R.drawable.xax_chalk, 2);
    chain.addTarget(edgeFilter);
    edgeFilter.addTarget(board);
    board.addTarget(chalk);
    chalk.addTarget(this);
    registerInitialFilter(chain);
    registerFilter(edgeFilter);
    registerFilter(board);
    registerTerminalFilter(chalk);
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
