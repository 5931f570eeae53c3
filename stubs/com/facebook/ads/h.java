// Stand-in for the Facebook Audience Network SDK class "h" (interstitial ad; no network).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    public j a;

    public h(Context context, String placementId) {
    }

    /** Loads the ad: with no ad service the load always fails, reported on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (h.this.a != null) h.this.a.a();
            }
        });
    }

    /** Shows the ad: nothing is ever loaded, so nothing is shown. */
    public void b() {
    }
}
