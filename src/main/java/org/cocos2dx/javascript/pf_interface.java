package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * Platform contract: what AppActivity hands to the platform (JYunbucn) at start and from its
 * lifecycle.
 */
public interface pf_interface {
    /**
     * Called once from AppActivity.onCreate, after SDKWrapper.init and before Alipay and the ads
     * start.
     */
    void vinit(Context context);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onNewIntent(Context context, Intent intent);

    /**
     * Only observes the touch; with no return value it cannot consume it.
     */
    void dispatchTouchEvent(MotionEvent motionEvent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
