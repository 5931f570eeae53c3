package com.garralia.effects;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * One image request, loaded by Picasso: with(context).load(url).fit().fade().into(view, callback).
 * Without fade() the image appears without Picasso's fade-in.
 */
public final class ImageLoader {
  private final Context context;
  private String url;
  private boolean fit;
  private boolean fade;

  private ImageLoader(Context context) {
    this.context = context;
  }

  public static ImageLoader with(Context context) {
    return new ImageLoader(context);
  }

  public ImageLoader load(String url) {
    this.url = url;
    return this;
  }

  public ImageLoader fit() {
    fit = true;
    return this;
  }

  public ImageLoader fade() {
    fade = true;
    return this;
  }

  /**
   * Starts the request; callback (may be null) hears onReady once the image is in the view. A
   * request with no source clears the view and calls back at once.
   */
  public void into(ImageView view, final ReadyCallback callback) {
    Picasso picasso = Picasso.with(context);
    if (url == null || url.trim().length() == 0) {
      picasso.load((String) null).into(view);
      if (callback != null)
        callback.onReady();
      return;
    }
    RequestCreator request = picasso.load(url);
    if (fit)
      request.fit();
    if (!fade)
      request.noFade();
    request.into(view, callback == null ? null : new Callback() {
      @Override
      public void onSuccess() {
        callback.onReady();
      }

      @Override
      public void onError() {
      }
    });
  }
}
