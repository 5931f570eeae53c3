package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last frame it got as a bitmap and writes it as a JPEG on request.
 */
public class ImageFileOutput implements TextureInput {

  public final Context context;
  private final String path;
  private Bitmap frame;

  public ImageFileOutput(Context context, String path) {
    this.context = context;
    this.path = path;
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    Bitmap bitmap = TextureLoader.readTexture(texture, source.outputWidth, source.outputHeight);
    synchronized (this) {
      frame = bitmap;
    }
  }

  /** Writes the last frame to this output's own path. */
  public void save() throws IOException {
    saveTo(path);
  }

  public synchronized void saveTo(String file) throws IOException {
    if (frame == null) {
      throw new IOException("No frame rendered yet");
    }
    FileOutputStream out = new FileOutputStream(file);
    try {
      if (!frame.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
        throw new IOException("Cannot write " + file);
      }
    } finally {
      out.close();
    }
  }
}
