package com.garralia.effects;

import android.os.Environment;

import java.io.File;

/**
 * The app's picture folder (Pictures/Cartoon Photo) and new file names in it.
 */
public final class FileUtils {

    public static File mediaDirectory = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cartoon Photo");

    private static long lastStamp;

    /**
     * A path in mediaDirectory (created if missing) that names no existing file and was not
     * handed out before by this process.
     */
    public static synchronized String newImagePath() {
        if (!mediaDirectory.exists()) {
            mediaDirectory.mkdirs();
        }
        long stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        File file;
        while ((file = new File(mediaDirectory, "IMG_" + stamp + ".jpg")).exists()) {
            stamp++;
        }
        lastStamp = stamp;
        return file.getAbsolutePath();
    }
}
