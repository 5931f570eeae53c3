// Stand-in for the ad SDK class BannerAdListener (no network).
package com.garralia.effects;

public class BannerAdListener extends AdEventListener {
}
