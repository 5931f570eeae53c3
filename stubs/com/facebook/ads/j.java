// Stand-in for the Facebook Audience Network SDK class "j" (interstitial listener; no network).
package com.facebook.ads;

/** a(): the ad failed to load; b(): the ad loaded. */
public interface j {
    void a();

    void b();
}
