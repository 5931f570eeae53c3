// Stand-in for the ad SDK class AdPlacementType (no network).
package com.garralia.effects;

public enum AdPlacementType {
  NATIVE
}
