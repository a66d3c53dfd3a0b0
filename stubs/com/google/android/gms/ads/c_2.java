// Stand-in for the ads SDK's ad listener. The stand-in ads make no calls to it.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void E() {
    }

    public void F(int errorCode) {
    }

    public void U() {
    }
}
