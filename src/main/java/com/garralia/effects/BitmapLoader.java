package com.garralia.effects;

import android.graphics.Bitmap;

/**
 * Holds the callback through which a finished bitmap is handed on (ImageViewOutput calls it).
 */
public final class BitmapLoader {

  public interface Callback {
    void onBitmapLoaded(Bitmap bitmap);
  }
}
