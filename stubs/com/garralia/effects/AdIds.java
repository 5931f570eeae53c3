// Stand-in for the ad SDK class holding ad unit/placement ids (no network; ids left empty).
package com.garralia.effects;

public final class AdIds {
  public static String admobInterstitialId = "";
  public static String interstitialUnitId = "";
  public static String bannerUnitId = "";
  public static String facebookNativeId = "";
  public static String facebookInterstitialId = "";
  public static String facebookBannerId = "";
}
