package com.garralia.effects;

/** Told by ImageLoader when a request into a view has finished. */
public interface ReadyCallback {
  void onReady();
}
