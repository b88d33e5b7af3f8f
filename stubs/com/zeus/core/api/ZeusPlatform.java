// Stand-in for the com.zeus platform SDK (sign-in, billing, privacy, store, redemption codes), which
// is not rebuilt here. Its server-side values come from stubs/zeus.properties. Billing answers
// unpaid unless a test's own call to setPaying(true) has set it to pay.
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    /** The code under which init asks for the permissions handed to addPermission. */
    public static final int PERMISSION_REQUEST_CODE = 120001;
    private static ZeusPlatform instance;
    private final Set<String> permissions = new LinkedHashSet<>();
    private final List<PayOrderInfo> paidOrders = new ArrayList<>();
    private Activity activity;
    private boolean paying = false;

    public static ZeusPlatform getInstance() {
        if (instance == null) {
            instance = new ZeusPlatform();
        }
        return instance;
    }

    /** For tests only: whether the store pays. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void init(Activity activity) {
        this.activity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().setting("channel");
    }

    public boolean isTestEnv() {
        return Boolean.parseBoolean(ZeusSDK.getInstance().setting("testEnv"));
    }

    public boolean getSwitchState(String key) {
        return Boolean.parseBoolean(ZeusSDK.getInstance().setting("switch." + key));
    }

    private SharedPreferences account() {
        return activity.getSharedPreferences("zeus_account", Activity.MODE_PRIVATE);
    }

    /** Signs in this install's anonymous guest, with a new token each time. */
    public void login(Activity activity, OnLoginListener listener) {
        this.activity = activity;
        String userId = account().getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            account().edit().putString("userId", userId).apply();
        }
        listener.onLoginSuccess(new UserInfo(userId, UUID.randomUUID().toString(), "guest",
                account().getBoolean("bound", false)));
    }

    /** Binds the guest's id to an account, so that the id becomes dependable. */
    public void bindAccount(Activity activity, OnLoginListener listener) {
        account().edit().putBoolean("bound", true).apply();
        login(activity, listener);
    }

    public boolean isSupportBindAccount() {
        return true;
    }

    public void pay(Activity activity, PayParams payParams, OnPayListener listener) {
        Log.i(TAG, "pay: " + payParams);
        if (!paying) {
            listener.onPayFailed(-1, "unpaid");
            return;
        }
        PayOrderInfo order = new PayOrderInfo(payParams.getProductId(), UUID.randomUUID().toString());
        paidOrders.add(order);
        listener.onPaySuccess(order);
    }

    public void gameReceivePaySuccess(PayOrderInfo payOrderInfo) {
        Log.i(TAG, "gameReceivePaySuccess: " + payOrderInfo.getOrderId());
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        listener.onQuerySuccess(new ArrayList<>(paidOrders));
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        ZeusSDK.getInstance().setAgreePrivacyPolicy(agree);
    }

    public void showUserProtocolDetail(Activity activity) {
        Log.i(TAG, "showUserProtocolDetail");
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        Log.i(TAG, "showPrivacyPolicyDetail");
    }

    public void showPrivacyPolicy(Activity activity) {
        Log.i(TAG, "showPrivacyPolicy");
    }

    public void leisureGameSubject() {
        Log.i(TAG, "leisureGameSubject");
    }

    public void joinQQGroup(String key) {
        Log.i(TAG, "joinQQGroup: " + key);
    }

    public void skipQQChat(String qq) {
        Log.i(TAG, "skipQQChat: " + qq);
    }

    public void callPhone(String phone) {
        Log.i(TAG, "callPhone: " + phone);
    }

    /** Opens the store page of this app and calls back with its address. */
    public void gotoMarket(OnRewardCallback callback) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        callback.onReward(uri.toString());
    }

    public void useCdKey(String cdKey, RequestCallback callback) {
        String value = ZeusSDK.getInstance().setting("cdkey." + cdKey);
        if (value == null) {
            callback.onFailed(404, "unknown code: " + cdKey);
        } else {
            callback.onSuccess(value);
        }
    }

    public void exitGame() {
        if (activity != null) {
            activity.finish();
        }
    }

    /** The SDK's lifecycle hooks: nothing to do in this stand-in. */
    public static class Lifecycle {
        public static void onStart() {
        }

        public static void onResume() {
        }

        public static void onPause() {
        }

        public static void onStop() {
        }

        public static void onRestart() {
        }

        public static void onDestroy() {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }

        public static void onNewIntent(Intent intent) {
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
