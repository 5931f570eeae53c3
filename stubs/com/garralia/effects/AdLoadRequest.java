// Stand-in for the ad SDK class AdLoadRequest (no network).
package com.garralia.effects;

public class AdLoadRequest {
  public static class Builder {
    public AdLoadRequest build() {
      return new AdLoadRequest();
    }
  }
}
