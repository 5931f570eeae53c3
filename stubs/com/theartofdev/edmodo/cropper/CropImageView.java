/*
 * Replacement for the Android-Image-Cropper library's CropImageView (outside code): only the
 * crop-window constant and the result type that MainActivity uses.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropImageView {

  /** Crop windows CropImageActivity can cut. */
  public static final class c {
    /** The whole picture. */
    public static final int a = 0;
    /** The largest square in the middle of the picture. */
    public static final int c = 1;
  }

  /** A crop result: a is the Uri of the cropped picture. */
  public static class a implements Parcelable {
    public Uri a;

    public a(Uri uri) {
      a = uri;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(a, flags);
    }
  }
}
