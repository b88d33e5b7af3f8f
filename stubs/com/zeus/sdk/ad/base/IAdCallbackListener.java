// Stand-in for the com.zeus ad SDK's callback, which is not rebuilt here.
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
