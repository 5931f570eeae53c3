// Stand-in for the ad SDK class InterstitialAd (no network).
package com.garralia.effects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  /** Load state of an interstitial: without an ad service nothing ever loads. */
  public static class Loader {
    public boolean isLoaded() {
      return false;
    }
  }

  /** AdMob's "no fill" code. */
  static final int ERROR_NO_FILL = 3;
  public final Loader delegate = new Loader();
  private AdListener listener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String id) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /** The load always fails, reported on the main thread. */
  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) listener.onAdFailedToLoad(ERROR_NO_FILL);
      }
    });
  }

  public void show() {
  }
}
