// Stand-in for the ad SDK class AdController (ad loading; no network).
package com.garralia.effects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdSize;
import com.facebook.ads.c;

public class AdController {
  private c listener;

  public AdController(Context context, String placementId, AdTemplate template,
      AdPlacementType type, AdSize size, int adCount, boolean autoRefresh) {
  }

  public void setAdListener(c listener) {
    this.listener = listener;
  }

  /** The load always fails, reported on the main thread. */
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) listener.a();
      }
    });
  }
}
