/*
 * Stand-in for the ad service's ad request (and its builder): carries nothing.
 */
package com.google.android.gms.ads;

public final class c {

    /** Builds the request (the stand-in's request is the builder itself). */
    public c a() {
        return this;
    }
}
