// Stand-in for the ads SDK's banner size (the ad service is not rebuilt).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
