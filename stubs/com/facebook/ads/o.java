// Stand-in for the Facebook Audience Network SDK class "o" (native ad view type; no network).
package com.facebook.ads;

public class o {
    public enum a {
        HEIGHT_300
    }
}
