// Stand-in for the ad SDK class AdRequest (no network).
package com.garralia.effects;

public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
