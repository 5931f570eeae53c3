// Stand-in for the Facebook Audience Network SDK class AdSize (no network).
package com.facebook.ads;

public enum AdSize {
    c
}
