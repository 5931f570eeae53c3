// Stand-in for the ad SDK class AdEventListener (no network).
package com.garralia.effects;

public class AdEventListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
