// Stand-in for the ad SDK class holding ad unit/placement ids (no network; ids left empty).
package com.garralia.effects;

public final class AdConfig {
  public static String adUnitId = "";
  public static String bannerAdUnitId = "";
  public static String fallbackPlacementId = "";
}
