// Stand-in for the ad SDK class BannerAdView (banner view; no network).
package com.garralia.effects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
  private AdEventListener listener;

  public BannerAdView(Context context) {
    super(context);
  }

  public void setAdSize(BannerSize size) {
  }

  public void setAdSize(BannerAdSize size) {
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
}
