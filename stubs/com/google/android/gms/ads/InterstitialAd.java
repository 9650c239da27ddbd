// Stand-in for the ads SDK's full-screen ad (the ad service is not rebuilt): App only holds one.
package com.google.android.gms.ads;

public class InterstitialAd {
}
