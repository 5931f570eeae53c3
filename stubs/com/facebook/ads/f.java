// Stand-in for the Facebook Audience Network SDK class "f" (banner view; no network).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    private c listener;

    public f(Context context, String placementId, e size) {
        super(context);
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    /** Loads the banner: with no ad service the load always fails, reported on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.a();
            }
        });
    }
}
