// Stand-in for the Facebook Audience Network SDK class "e" (banner size; no network).
package com.facebook.ads;

public enum e {
    c
}
