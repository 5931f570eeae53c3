// Stand-in for the Facebook Audience Network SDK class AdListener (banner listener; no network).
package com.facebook.ads;

/** a(): the ad failed to load; b(): the ad loaded. */
public interface AdListener {
    void a();

    void b();
}
