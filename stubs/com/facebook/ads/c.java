// Stand-in for the Facebook Audience Network SDK class "c" (native ad listener; no network).
package com.facebook.ads;

/** The SDK calls a() when the ad fails to load and b() when it loads. */
public interface c {
    void a();

    void b();
}
