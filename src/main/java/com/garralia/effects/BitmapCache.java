package com.garralia.effects;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of decoded bitmaps keyed by resource id, so textures are decoded once.
 */
public final class BitmapCache {

  private static final BitmapCache instance = new BitmapCache();

  private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

  public static BitmapCache getInstance() {
    return instance;
  }

  public synchronized Bitmap get(int key) {
    return bitmaps.get(key);
  }

  public synchronized void put(int key, Bitmap bitmap) {
    bitmaps.put(key, bitmap);
  }
}
