package com.garralia.effects;

import android.graphics.Bitmap;

/**
 * Reads every frame it gets into a bitmap and hands it to the callback (called on the GL thread).
 */
public class ImageViewOutput implements TextureInput {

  private final BitmapLoader.Callback target;

  public ImageViewOutput(BitmapLoader.Callback target) {
    this.target = target;
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    Bitmap bitmap = TextureLoader.readTexture(texture, source.outputWidth, source.outputHeight);
    target.onBitmapLoaded(bitmap);
  }
}
