// Stand-in for the ad SDK class FullScreenAd (interstitial; no network).
package com.garralia.effects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
  public final InterstitialAd.Loader loader = new InterstitialAd.Loader();
  private AdEventListener listener;

  public FullScreenAd(Context context) {
  }

  public void setAdUnitId(String id) {
  }

  public void setAdListener(AdEventListener listener) {
    this.listener = listener;
  }

  /** The load always fails, reported on the main thread. */
  public void loadAd(AdLoadRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) listener.onAdFailedToLoad(InterstitialAd.ERROR_NO_FILL);
      }
    });
  }

  public void show() {
  }
}
