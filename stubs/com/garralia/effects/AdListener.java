// Stand-in for the ad SDK class AdListener (no network).
package com.garralia.effects;

public class AdListener {
  public void onAdLoaded() {
  }

  public void onAdClosed() {
  }

  /** Reports a failed load to the no-argument form too. */
  public void onAdFailedToLoad(int errorCode) {
    onAdFailedToLoad();
  }

  public void onAdFailedToLoad() {
  }
}
