package com.garralia.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Output of the camera's filter graph that writes the next frame, once capturePending is set, as a
 * JPEG to outputPath with the EXIF orientation given, and hands it to the media scanner.
 */
public class ImageSaver implements TextureInput {

  final Context context;
  public volatile String outputPath;
  public volatile boolean capturePending;
  public volatile boolean savePending;
  /** It holds an ExifInterface.ORIENTATION_ value. */
  public volatile int orientation;

  public ImageSaver(Context context) {
    this.context = context;
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    if (!capturePending)
      return;
    capturePending = false;
    String path = outputPath;
    Bitmap frame = TextureLoader.readTexture(texture, source.outputWidth, source.outputHeight);
    // GL hands the rows bottom first.
    Matrix flip = new Matrix();
    flip.preScale(1, -1);
    frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), flip, false);
    try {
      FileOutputStream out = new FileOutputStream(path);
      try {
        frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
      } finally {
        out.close();
      }
      ExifInterface exif = new ExifInterface(path);
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
      exif.saveAttributes();
      MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    } catch (IOException e) {
      Log.e("ImageSaver", "cannot write " + path, e);
    }
    savePending = false;
  }
}
