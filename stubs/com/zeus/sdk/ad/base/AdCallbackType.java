// Stand-in for the com.zeus ad SDK's callback types, which is not rebuilt here.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    ON_REWARD, ON_REWARD_FAILED
}
