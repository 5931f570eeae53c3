/*
 * Replacement for the Android-Image-Cropper library's CropImageActivity (outside code): shows the
 * picture of CROP_IMAGE_EXTRA_SOURCE (turned upright by its EXIF orientation), and its Crop button
 * cuts the window chosen in CROP_IMAGE_EXTRA_OPTIONS, writes it as a JPEG in the cache folder and
 * returns RESULT_OK with CROP_IMAGE_EXTRA_RESULT holding that file's Uri.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garralia.effects.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
  public Button cropButton;
  Bitmap bitmap;
  CropImage.Options options;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    options = getIntent().getParcelableExtra("CROP_IMAGE_EXTRA_OPTIONS");
    try {
      bitmap = load(getIntent().getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
    } catch (IOException e) {
      bitmap = null;
    }
    if (bitmap == null) {
      Toast.makeText(this, "Could not load image", Toast.LENGTH_SHORT).show();
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    // The screen is a plain ImageView and a Crop button, unlike the library's activity, which
    // shows a CropImageView with a crop overlay the user can drag.
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    ImageView image = new ImageView(this);
    image.setImageBitmap(bitmap);
    root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    cropButton = new Button(this);
    cropButton.setText("Crop");
    cropButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        crop();
      }
    });
    root.addView(cropButton);
    setContentView(root);
  }

  private Bitmap load(Uri uri) throws IOException {
    InputStream in = getContentResolver().openInputStream(uri);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) != -1; )
      bytes.write(buffer, 0, n);
    in.close();
    byte[] data = bytes.toByteArray();
    int orientation = new ExifInterface(new ByteArrayInputStream(data))
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
    int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
    if (picture == null || degrees == 0)
      return picture;
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
  }

  void crop() {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    if (options != null && options.cropOption == CropImageView.c.c)
      w = h = Math.min(w, h);
    // The window is always centred, either the whole picture or its largest middle square; unlike
    // the library, the user cannot move or resize it.
    Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    try {
      File file = File.createTempFile("cropped", ".jpg", getCacheDir());
      FileOutputStream out = new FileOutputStream(file);
      cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
      out.close();
      setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
          new CropImage.ActivityResult(Uri.fromFile(file))));
    } catch (IOException e) {
      setResult(RESULT_CANCELED);
    }
    finish();
  }
}
