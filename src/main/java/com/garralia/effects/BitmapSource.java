package com.garralia.effects;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import zev.com.imageprocessing.FastImageProcessingView;

/**
 * Root renderer that draws a bitmap. The bitmap is uploaded on the GL thread at the first frame
 * after it is set; width, height and the output size are the bitmap's.
 */
public class BitmapSource extends FrameBuffer {

  private final FastImageProcessingView view;
  private Bitmap bitmap;
  private boolean upload;

  public BitmapSource(FastImageProcessingView view, Bitmap bitmap) {
    this.view = view;
    use(bitmap);
  }

  /** Replaces the picture; the next frame uploads and draws it. */
  public void setBitmap(Bitmap bitmap) {
    use(bitmap);
    view.requestRender();
  }

  private synchronized void use(Bitmap bitmap) {
    this.bitmap = bitmap;
    width = outputWidth = bitmap.getWidth();
    height = outputHeight = bitmap.getHeight();
    upload = true;
  }

  @Override
  public synchronized void onDrawFrame() {
    if (upload) {
      deleteTexture();
      texture_in = TextureLoader.loadTexture(bitmap);
      upload = false;
    }
    super.onDrawFrame();
  }

  @Override
  public synchronized void release() {
    super.release();
    deleteTexture();
    upload = true;
  }

  private void deleteTexture() {
    if (texture_in != 0) {
      GLES20.glDeleteTextures(1, new int[] { texture_in }, 0);
      texture_in = 0;
    }
  }
}
