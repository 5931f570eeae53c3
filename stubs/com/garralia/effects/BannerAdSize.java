// Stand-in for the ad SDK class BannerAdSize (no network).
package com.garralia.effects;

public enum BannerAdSize {
  STANDARD
}
