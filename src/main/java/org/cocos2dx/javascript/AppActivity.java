/*
 * Hosts the game and starts its parts in a fixed order in onCreate: SDKWrapper, the platform
 * object, JAlipay, then N7Ad. It then passes each lifecycle callback, configuration change, new
 * intent, touch, permission result and activity result on to the platform. Resume, pause and
 * destroy also go to N7Ad.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

import ad.N7Ad;

/**
 * The game's activity: starts the platform (JYunbucn), Alipay and the ads, and forwards its
 * lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Typed as pf_interface, so the calls that interface declares go through this field. The
     * start, resume, pause, stop, restart and destroy calls it lacks are made on
     * JYunbucn.getInstance() instead.
     */
    private final pf_interface platform = JYunbucn.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKWrapper keeps this activity for n7calltojs and getVersionName, which use it without a
        // null check, so it is set before the other parts start.
        SDKWrapper.init(this);
        platform.vinit(this);
        JAlipay.getInstance().vinit(this);
        N7Ad.vinit2(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JYunbucn.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JYunbucn.getInstance().onResume();
        N7Ad.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JYunbucn.getInstance().onPause();
        N7Ad.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JYunbucn.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JYunbucn.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JYunbucn.getInstance().onDestroy();
        N7Ad.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(this, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The platform sees every touch before normal dispatch, and what it does has no effect on
        // the value returned.
        platform.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(this, requestCode, resultCode, data);
    }
}
