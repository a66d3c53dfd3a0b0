// Stand-in for the ads SDK's interstitial ad, with no network: a load succeeds at once, and an ad shows only once.
package com.google.android.gms.ads;

import android.content.Context;

public class l {
    boolean loaded;

    public l(Context context) {
    }

    /** Sets the ad unit id, which no network reads here. */
    public void f(String adUnitId) {
    }

    /** Loads the ad. */
    public void c(e adRequest) {
        loaded = true;
    }

    /** Sets the listener. */
    public void d(c_2 listener) {
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up. */
    public void i() {
        loaded = false;
    }
}
