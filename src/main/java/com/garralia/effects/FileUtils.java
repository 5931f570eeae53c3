package com.garralia.effects;

import android.os.Environment;

import java.io.File;

/**
 * The app's picture folder (Pictures/Cartoon Photo) and new file names in it.
 */
public final class FileUtils {

  public static File mediaDirectory = new File(
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cartoon Photo");

  /**
   * A path named by the current time in mediaDirectory, which is created if missing.
   */
  public static String newImagePath() {
    if (!mediaDirectory.exists()) {
      mediaDirectory.mkdirs();
    }
    return new File(mediaDirectory, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
  }
}
