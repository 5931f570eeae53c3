// Stand-in for the ad SDK class NativeAdContainer (native ad view; no network).
package com.garralia.effects;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.n;
import com.facebook.ads.o;
import com.facebook.ads.p;

public class NativeAdContainer extends FrameLayout {
  public NativeAdContainer(Context context, n ad, o.a type, p attributes) {
    super(context);
  }
}
