/*
 * Replacement for the Android-Image-Cropper library's CropImage (outside code): the request
 * (source Uri + options) that MainActivity hands to CropImageActivity, and the result it returns.
 */
package com.garralia.effects;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropImage {

  /**
   * Unlike the library's ActivityBuilder, this one has no start method: it only holds the source
   * Uri and options, and the caller must launch CropImageActivity itself.
   */
  public static final class ActivityBuilder {
    public final Uri source;
    public final Options options = new Options();

    public ActivityBuilder(Uri source) {
      this.source = source;
    }
  }

  /** The cropOption is one of the CropImageView.c windows. */
  public static final class Options implements Parcelable {
    public int cropOption = CropImageView.c.a;

    public void validate() {
      if (cropOption != CropImageView.c.a && cropOption != CropImageView.c.c)
        throw new IllegalArgumentException("Unknown crop option " + cropOption);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(cropOption);
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
      public Options createFromParcel(Parcel in) {
        Options options = new Options();
        options.cropOption = in.readInt();
        return options;
      }

      public Options[] newArray(int size) {
        return new Options[size];
      }
    };
  }

  public static final class ActivityResult extends CropImageView.a {
    public ActivityResult(Uri uri) {
      super(uri);
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
      public ActivityResult createFromParcel(Parcel in) {
        return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()));
      }

      public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
      }
    };
  }
}
