// Stand-in for the ad SDK class BannerSize (no network).
package com.garralia.effects;

public enum BannerSize {
  STANDARD
}
