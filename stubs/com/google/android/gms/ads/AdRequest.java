// Stand-in for the ads SDK's ad request (the ad service is not rebuilt): it asks for nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
