// Stand-in for the ad SDK class BannerAdRequest (no network).
package com.garralia.effects;

public class BannerAdRequest extends AdLoadRequest {
  public static class Builder {
    public BannerAdRequest build() {
      return new BannerAdRequest();
    }
  }
}
