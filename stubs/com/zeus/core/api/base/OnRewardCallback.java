// Stand-in for the com.zeus SDK's callback of gotoMarket, which is not rebuilt here.
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String result);
}
