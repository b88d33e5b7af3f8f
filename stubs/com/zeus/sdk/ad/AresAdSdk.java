// Stand-in for the com.zeus ad SDK, which is not rebuilt here: every ad is loaded, and each show,
// close and hide is logged with what and where. A reward video reports ON_REWARD at once.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static AresAdSdk instance;
    private IAdCallbackListener listener;

    public static AresAdSdk getInstance() {
        if (instance == null) {
            instance = new AresAdSdk();
        }
        return instance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.listener = listener;
    }

    public AdType hasRewardAd(Activity activity, String eventType) {
        return AdType.VIDEO;
    }

    public boolean hasNativeAd(Activity activity, String eventType) {
        return true;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public boolean showAdTip() {
        return Boolean.parseBoolean(ZeusSDK.getInstance().setting("showAdTip"));
    }

    public int getPayAmount() {
        return Integer.parseInt(ZeusSDK.getInstance().setting("payAmount"));
    }

    public int getNoAdAmount() {
        return Integer.parseInt(ZeusSDK.getInstance().setting("noAdAmount"));
    }

    public boolean onBackPressed() {
        return false;
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
    }

    public void showBannerAd(Activity activity, int gravity, String eventType) {
        Log.i(TAG, "show BANNER gravity=" + gravity + " event=" + eventType);
    }

    public void closeAd(AdType adType) {
        Log.i(TAG, "close " + adType);
    }

    public void showNativeAd(Activity activity, String eventType, int x, int y, int width, int height) {
        Log.i(TAG, "show NATIVE event=" + eventType + " x=" + x + " y=" + y + " w=" + width + " h=" + height);
    }

    public void hideNativeAd() {
        Log.i(TAG, "hide NATIVE");
    }

    public void showInterstitialAd(Activity activity, String eventType) {
        Log.i(TAG, "show INTERSTITIAL event=" + eventType);
    }

    public void showInterstitialVideoAd(Activity activity, String eventType) {
        Log.i(TAG, "show INTERSTITIAL_VIDEO event=" + eventType);
    }

    public void showRewardAd(Activity activity, String eventType) {
        Log.i(TAG, "show VIDEO event=" + eventType);
        if (listener != null) {
            listener.onAdCallback(AdType.VIDEO, AdCallbackType.ON_REWARD, eventType);
        }
    }
}
