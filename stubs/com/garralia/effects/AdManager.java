// Stand-in for the ad SDK class AdManager (interstitial; no network).
package com.garralia.effects;

import android.content.Context;

public class AdManager extends InterstitialAd {
  public final Loader interstitial = delegate;

  public AdManager(Context context) {
    super(context);
  }
}
