/*
 * Feeds a two-slot pass with the incoming frame and a fixed pattern bitmap. The bitmap is uploaded
 * to a GL texture on the first frame and deleted on release.
 */
package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

/**
 * Two-input pass whose slot 1 is a fixed bitmap (shared per resource id through BitmapCache), the
 * same way HalftoneEffect and SketchEffect feed their pattern. Slot 0 is the incoming frame.
 */
public abstract class TexturePass extends FilterPass {
  private Bitmap bitmap;
  private int textureId;

  TexturePass(Bitmap bitmap) {
    super(2);
    this.bitmap = bitmap;
  }

  /**
   * Decodes only on a cache miss, at the resource's own pixel size and in RGB_565. It caches the
   * result so later passes with the same id reuse the bitmap.
   */
  TexturePass(Context context, int resourceId) {
    this(BitmapCache.getInstance().get(resourceId));
    if (bitmap == null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
      BitmapCache.getInstance().put(resourceId, bitmap);
    }
  }

  @Override
  public void release() {
    super.release();
    if (textureId == 0) {
      return;
    }
    GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
    // With the id back at 0, the next frame uploads the still-cached bitmap again.
    textureId = 0;
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    // Slots are rebuilt only when none were set up yet or the frame's source has changed; this
    // pass itself stands as the source of slot 1.
    if (registeredInputs.size() < 2 || !source.equals(registeredInputs.get(0))) {
      clearInputLocations();
      registerInputLocation(source, 0);
      registerInputLocation(this, 1);
    }
    if (textureId == 0) {
      textureId = TextureLoader.loadTexture(bitmap);
    }
    // The pattern texture is delivered first with this pass as source, then the frame with its own
    // source, matching the two slot registrations above.
    super.onTextureReady(textureId, this, newData);
    super.onTextureReady(texture, source, newData);
  }
}
