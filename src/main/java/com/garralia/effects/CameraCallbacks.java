package com.garralia.effects;

/**
 * The camera screen's effect callbacks: a picked effect, and a rebuild after its settings changed.
 */
public interface CameraCallbacks extends EffectListener {
  void onSettingsChanged();
}
