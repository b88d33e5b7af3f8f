// Stand-in for the com.zeus ad SDK's ad types, which is not rebuilt here.
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE, SPLASH, BANNER, INTERSTITIAL, INTERSTITIAL_VIDEO, VIDEO, NATIVE
}
