// Stand-in for the Facebook Audience Network SDK class "p" (native ad view attributes; no network).
package com.facebook.ads;

public class p {
}
