// Stand-in for the Facebook Audience Network SDK class "n" (native ad; no network).
// It must have no anonymous classes: n$1 is a separate top-level class.
package com.facebook.ads;

import android.content.Context;

import com.garralia.effects.AdController;

public class n {
    public enum b {
        NONE
    }

    /** Number of ads requested. */
    public static final int a = 1;
    public final Context b_3;
    public final String c;
    public c d;
    public AdController e;
    public boolean f;
    public o.a h;
    public long k;

    public n(Context context, String placementId) {
        b_3 = context;
        c = placementId;
    }

    /** Whether an ad has loaded: never, without an ad service. */
    public boolean c() {
        return false;
    }

    public p f() {
        return new p();
    }
}
