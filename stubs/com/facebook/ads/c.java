// Stand-in for the Facebook Audience Network SDK class "c" (native ad listener; no network).
package com.facebook.ads;

/** a(): the ad failed to load; b(): the ad loaded. */
public interface c {
    void a();

    void b();
}
