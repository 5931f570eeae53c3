// Stand-in for the ad SDK class AdTemplate (no network).
package com.garralia.effects;

public enum AdTemplate {
  NATIVE_UNKNOWN
}
