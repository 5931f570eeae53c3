package com.garralia.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable ZoomableImageView shows; getBitmap() (from BitmapDrawable) gives back the bitmap it
 * holds.
 */
public class BitmapHolderDrawable extends BitmapDrawable {

  public BitmapHolderDrawable(Resources res, Bitmap bitmap) {
    super(res, bitmap);
  }
}
