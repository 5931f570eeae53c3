package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose bitmaps are held in a BitmapHolderDrawable, so callers can take the bitmap back
 * from getDrawable().
 */
public class ZoomableImageView extends ImageView {

  public ZoomableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    setImageDrawable(bitmap == null ? null : new BitmapHolderDrawable(getResources(), bitmap));
  }

  /**
   * When set, the picture is scaled to fit the view, centred.
   */
  public void setFitToScreen(boolean fitToScreen) {
    if (fitToScreen) {
      setScaleType(ScaleType.FIT_CENTER);
    }
  }
}
