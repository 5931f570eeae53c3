package com.garralia.effects;

/**
 * Told by EffectMenu which effect the user picked (NoEffect when the highlighted one is tapped again).
 */
public interface EffectListener {
  void onEffectSelected(EffectParams effect);
}
