// Stand-in for the Facebook Audience Network SDK class "n$1" (native ad load listener; no network).
package com.facebook.ads;

import java.util.EnumSet;

/** Passes the load result on to the native ad's listener n.d. */
public class n$1 implements c {
    private final n ad;

    public n$1(n ad, EnumSet<n.b> cacheFlags) {
        this.ad = ad;
    }

    public void a() {
        if (ad.d != null) ad.d.a();
    }

    public void b() {
        if (ad.d != null) ad.d.b();
    }
}
