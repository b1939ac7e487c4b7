// Stand-in for the ad service's AdSize: no network, nothing ever loads.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
