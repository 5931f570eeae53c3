package com.garralia.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of filters used as one. Input goes to the initial filters; the terminal filter, which
 * targets the group, has its output handed to the group's own targets.
 */
public class FilterGroup extends ShaderProgram {
  private final List<ShaderProgram> initialFilters = new ArrayList<ShaderProgram>();
  private final List<ShaderProgram> terminalFilters = new ArrayList<ShaderProgram>();
  private final List<ShaderProgram> filters = new ArrayList<ShaderProgram>();

  public void registerInitialFilter(ShaderProgram filter) {
    initialFilters.add(filter);
    filters.add(filter);
  }

  public void registerFilter(ShaderProgram filter) {
    filters.add(filter);
  }

  public void registerTerminalFilter(ShaderProgram filter) {
    terminalFilters.add(filter);
    filters.add(filter);
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    if (terminalFilters.contains(source)) {
      outputWidth = source.outputWidth;
      outputHeight = source.outputHeight;
      for (TextureInput target : targets) {
        target.onTextureReady(texture, this, newData);
      }
      return;
    }
    width = source.outputWidth;
    height = source.outputHeight;
    for (ShaderProgram filter : initialFilters) {
      filter.onTextureReady(texture, source, newData);
    }
  }

  @Override
  public void release() {
    for (ShaderProgram filter : filters) {
      filter.release();
    }
    super.release();
  }
}
