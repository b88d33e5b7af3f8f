/*
 * Bridges the JavaScript game layer to the Zeus platform SDK: static methods take a string from
 * the game and either return a string at once or answer later through SDKWrapper.n7calltojs to a
 * named sdk_yunbucn function. Yes/no results from swichState, getBoolean, isAgreePrivacyPolicy and
 * needWxLogin travel as "1" or the empty string. Many methods reach the activity through the
 * singleton's context, so vinit must run first; it also builds the version updater, registers the
 * phone-state permission, initializes the SDK and may start tracking. The instance methods forward
 * activity lifecycle, permission, activity-result, intent, configuration and touch events to the
 * SDK and, where present, the updater and RequestPermissionMgr.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import uptnver.UpdateNewVersion;

public class JYunbucn implements pf_interface {
    private static JYunbucn mInstance = null;
    /**
     * Created in onCreate; the permission and activity-result handlers skip it while it is still
     * null.
     */
    private UpdateNewVersion updateNewVer = null;
    /**
     * Stored by onCreate and cast to Activity by most calls, so the context passed to vinit must
     * be an Activity.
     */
    private Context context = null;

    // 应用入口，做一些初始化操作
    public static JYunbucn getInstance() {
        if (mInstance == null) {
            mInstance = new JYunbucn();
        }
        return mInstance;
    }

    @Override
    public void vinit(Context tcontext) {
        SDKWrapper.n7jlog("JYunbucn:vinit:");
        onCreate(tcontext);
    }

    private void onCreate(Context tcontext) {
        context = tcontext;
        updateNewVer = new UpdateNewVersion(tcontext);
        /**
         * SDK接入，应用全局初始化
         */
        SDKWrapper.n7jlog("JYunbucn:onCreate");
        // 填入SDK申请读取手机设备信息所用的权限名称
        this.addPermission((Activity) context);
        // addPermission has already run, so the phone-state permission is handed to the SDK before
        // it is initialized.
        ZeusPlatform.getInstance().init((Activity) context);
        // Tracking starts only if the permission is already granted; otherwise TrackingIns keeps
        // queueing reports until initTracking is called, as RequestPermissionMgr does for request
        // code 120001.
        this.initCheckPermission((Activity) context);
        // setCutOut ignores its argument, so an empty string is enough here.
        setCutOut("");
    }

    private void initCheckPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;//权限不够，暂不初始化统计
            }
        }

        TrackingIns.getInstance().initTracking();
    }

    //激活运行设置刘海屏模式--Android 9及以上
    public static String setCutOut(String json) {
        // Below API 28 nothing changes; the result is the empty string in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android 9 (API 28)及以上
            Activity activity = (Activity) getInstance().context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // 设置短边显示区域，默认为：LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, 其它值为LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER表示内容区避开刘海
            //LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES表示允许将内容区短边延伸到刘海区域
            //LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER表示不允许
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
            SDKWrapper.n7jlog("setCutOut.success");
        }
        return "";
    }

    //拿到刘海屏幕高度(含statuBar)
    public static String getStatusBarHeight(String json) {
        // Stays 0 below API 28 or when the system dimension status_bar_height is not found, so the
        // game then receives "0".
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Context context = getInstance().context;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            //根据资源ID获取响应的尺寸值
            if (resourceId > 0) {
                // Pixel size sent as a decimal string, e.g. a 24dp dimension on a density-3 screen
                // gives "72".
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
            SDKWrapper.n7jlog("statusBarHeight：" + height);
        }
        return "" + height;
    }

    //更新新版本
    public static String updateNewVersion(String url) {
        try {
            // The argument is percent-decoded first, so "%3A%2F%2F" becomes "://"; a broken escape
            // such as "%G1" throws IllegalArgumentException and yields "1".
            String DecodeUrl = URLDecoder.decode(url, "UTF-8");
            // Parsed only to validate and log it; the updater receives the decoded string, and
            // text without a known protocol yields "2".
            URL parsedUrl = new URL(DecodeUrl);
            SDKWrapper.n7jlog("URL 为：" + parsedUrl.toString());
            SDKWrapper.n7jlog("协议为：" + parsedUrl.getProtocol());
            SDKWrapper.n7jlog("验证信息：" + parsedUrl.getAuthority());
            getInstance().updateNewVer.start(DecodeUrl);
            return "";
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return "1";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "2";
        }
    }

    //返回外部打开
    public static String openUrl(String url) {
        try {
            // Returns "0" once the view intent is started and "1" if no activity can handle it or
            // an Error is thrown.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getInstance().context.startActivity(intent);
            return "0";
        } catch (Error | ActivityNotFoundException e) {
            return "1";
        }
    }

    // Api
    //Android 动态权限，不是危险权限不需要申请，否则会影响SDK功能
    private void addPermission(Activity activity) {
        //判断是否是Android M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //未获得READ_PHONE_STATE权限时交给SDK申请
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //将需要申请的权限传入
                ZeusPlatform.getInstance().addPermission(Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    //游戏直接点击登录方式
    public static void login(String json) {
        SDKWrapper.n7jlog("JYunbucn:login");
        // The result goes to sdk_yunbucn.logined: the numeric error code as text on failure, or
        // the comma-joined string from getLoginParam on success.
        ZeusPlatform.getInstance().login((Activity) getInstance().context, new OnLoginListener() {
            @Override
            public void onLoginFailed(int code, String msg) {
                SDKWrapper.n7calltojs("sdk_yunbucn.logined", "" + code);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                SDKWrapper.n7calltojs("sdk_yunbucn.logined", getLoginParam(userInfo));
            }
        });
    }

    //切换账号
    public static void swichState(String json) {
        SDKWrapper.n7jlog("JYunbucn:swichState: "+json);
        // The SDK decides from the raw argument whether switching applies; the game receives "1"
        // or the empty string.
        if (ZeusPlatform.getInstance().getSwitchState(json)) {
            SDKWrapper.n7calltojs("sdk_yunbucn.swichStated", "1");
        } else {
            SDKWrapper.n7calltojs("sdk_yunbucn.swichStated", "");
        }
    }

    //绑定账号
    public static void bindAccount(String json) {
        // Reports through the same sdk_yunbucn.logined function and format as login, so the game
        // handles a bound account like a fresh login.
        SDKWrapper.n7jlog("JYunbucn:bindAccount: " + json);
        /**
         * 请在OnLoginListener回调中处理登录成功逻辑
         */
        ZeusPlatform.getInstance().bindAccount((Activity) getInstance().context, new OnLoginListener() {
            @Override
            public void onLoginFailed(int code, String msg) {
                SDKWrapper.n7calltojs("sdk_yunbucn.logined", "" + code);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                SDKWrapper.n7calltojs("sdk_yunbucn.logined", getLoginParam(userInfo));
            }
        });
    }


    /**
     * Joins six fields with commas in a fixed order: user id, token, user name, test flag,
     * bindable flag, channel. For user "u1", token "t", name "n", a non-test environment, a
     * bindable anonymous user and channel "test" the result is "u1,t,n,,1,test"; a null field is
     * appended as the text null.
     */
    private static String getLoginParam(UserInfo userInfo) {
        String userID = userInfo.getUserId();
        String token = userInfo.getToken();
        String userName = userInfo.getUserName();

        String isTest = ZeusPlatform.getInstance().isTestEnv() ? "1" : "";
        //isbindable:是否支持绑定账号并且是匿名登录的情况
        String isbindable = ZeusPlatform.getInstance().isSupportBindAccount() && !userInfo.isDependableUserId() ? "1" : "";
        String channel = ZeusPlatform.getInstance().getChannelName();


        String logreturn = "";
        logreturn += userID;
        logreturn += ",";
        logreturn += token;
        logreturn += ",";
        logreturn += userName;
        logreturn += ",";
        logreturn += isTest;
        logreturn += ",";
        logreturn += isbindable;
        logreturn += ",";
        logreturn += channel;
        return logreturn;
    }

    //获取版本名
    public static void getVersionName(String json) {
        // Answers asynchronously through sdk_yunbucn.getVersionName instead of returning the
        // value; the argument is unused.
        SDKWrapper.n7calltojs("sdk_yunbucn.getVersionName", SDKWrapper.getVersionName());
    }

    public static String getChannelName(String json) {
        // needWxLogin also uses this to match the channel against its list.
        return ZeusPlatform.getInstance().getChannelName();
    }

    //打开用户协议
    public static String showUserProtocolDetail(String json) {
        // Opens the SDK page on the activity and returns the empty string right away; the two
        // methods below follow the same pattern.
        ZeusPlatform.getInstance().showUserProtocolDetail((Activity) getInstance().context);
        return "";
    }

    //打开隐私政策
    public static String showPrivacyPolicyDetail(String json) {
        ZeusPlatform.getInstance().showPrivacyPolicyDetail((Activity) getInstance().context);
        return "";
    }

    //用户隐私配置页面
    public static String showPrivacyPolicy(String json) {
        ZeusPlatform.getInstance().showPrivacyPolicy((Activity) getInstance().context);
        return "";
    }

    //配置隐私权益是否同意
    public static String setAgreePrivacyPolicy(String json) {
        // Only the exact string "1" records consent; any other value, including the empty string,
        // records refusal.
        if (json.equals("1")) {
            ZeusPlatform.getInstance().setAgreePrivacyPolicy(true);
        } else {
            ZeusPlatform.getInstance().setAgreePrivacyPolicy(false);
        }
        return "";
    }

    //false：未同意隐私权益，true:已同意隐私权益
    public static String isAgreePrivacyPolicy(String json) {
        // Reads consent from ZeusSDK rather than ZeusPlatform.
        return ZeusSDK.getInstance().isAgreePrivacyPolicy() ? "1" : "";
    }

    //激活登出界面接入
    public static void logout(String json) {
        SDKWrapper.n7jlog("JYunbucn:logout");
    }

    //支付
    public static void pay(final String json) {
        SDKWrapper.n7jlog("JYunbucn:pay: " + json);

        // Expects the keys price, productId, productName, productDesc and orderid; price is an
        // integer amount in yuan, and the order is handed to tracking before payment starts, so it
        // is recorded whatever the outcome.
        JSONObject obj = JSON.parseObject(json);
        PayParams payParams = new PayParams();
        payParams.setPrice(obj.getInteger("price"));
        payParams.setUnit(PayParams.UNIT.RMB_YUAN);
        payParams.setProductId(obj.getString("productId"));
        payParams.setProductName(obj.getString("productName"));
        payParams.setProductDesc(obj.getString("productDesc"));

        //tracking存入订单
        TrackingIns.getInstance().setOrder(obj.getString("orderid"), "CNY", payParams.getPrice());

        OnPayListener onPayListener = new OnPayListener() {
            // 支付成功
            @Override
            public void onPaySuccess(PayOrderInfo payOrderInfo) {
                //获取产品ID
                String productId = payOrderInfo.getProductId();
                // 获取订单ID
                String orderId = payOrderInfo.getOrderId();
                //通知平台发放游戏道具
                ZeusPlatform.getInstance().gameReceivePaySuccess(payOrderInfo);

                //写入值，返回给游戏
                String pay_r = "";
                // Success is sent as "0,productId,orderId", e.g. "0,gem_60,A123", while failure
                // sends "1" and cancel "2", so the game tells outcomes apart by the first field.
                pay_r += 0;
                pay_r += ",";
                pay_r += productId;
                pay_r += ",";
                pay_r += orderId;
                SDKWrapper.n7calltojs("sdk_yunbucn.payResult", pay_r);
            }

            // 支付失败
            @Override
            public void onPayFailed(int code, String msg) {
                //支付失败统一回调
                //返回结果1
                SDKWrapper.n7calltojs("sdk_yunbucn.payResult", "1");
            }

            // 订单支付取消
            @Override
            public void onPayCancel() {
                //支付取消统一回调
                //返回结果2
                SDKWrapper.n7calltojs("sdk_yunbucn.payResult", "2");
            }
        };
        ZeusPlatform.getInstance().pay((Activity) getInstance().context, payParams, onPayListener);
    }

    //查询订单
    public static void checkPay(String json) {
        SDKWrapper.n7jlog("JYunbucn:checkPay: " + json);
        // A failed query reports nothing. On success each order triggers its own
        // sdk_yunbucn.checkPayed call carrying only the product id, so three orders mean three
        // calls and an empty list means none.
        ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQueryFailed(int code, String message) {
            }

            @Override
            public void onQuerySuccess(List<PayOrderInfo> payOrderInfoList) {
                for (int i = 0; i < payOrderInfoList.size(); i++) {
                    PayOrderInfo payOrderInfo = payOrderInfoList.get(i);
                    SDKWrapper.n7jlog("JYunbucn.checkPay.onResult.productId:" + ";" + "productId:" + payOrderInfo.getProductId());
                    SDKWrapper.n7calltojs("sdk_yunbucn.checkPayed", payOrderInfo.getProductId());
                }
            }
        });
    }

    public static String getBoolean(String key) {
        if (ZeusRemoteConfig.getInstance().getBoolean(key)) {
            return "1";
        }
        return "";
    }

    public static String getString(String key) {
        String ret = ZeusRemoteConfig.getInstance().getString(key);
        // A null value for a missing key reaches the game as the empty string.
        return (ret == null) ? "" : ret;
    }

    //兑换码
    public static void useRedemptionCode(final String cdKey) {
        // Failure sends "errorCode,msg" and success sends the raw result, both to
        // sdk_yunbucn.useRedemptionCoded, so the game must tell them apart by content.
        ZeusPlatform.getInstance().useCdKey(cdKey, new RequestCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                SDKWrapper.n7jlog("JYunbucn:useRedemptionCode.onFailed: " + errorCode + " ,msg:" + msg);
                SDKWrapper.n7calltojs("sdk_yunbucn.useRedemptionCoded", errorCode + "," + msg);
            }

            @Override
            public void onSuccess(String result) {
                SDKWrapper.n7jlog("JYunbucn:useRedemptionCode.onSuccess: " + result);
                SDKWrapper.n7calltojs("sdk_yunbucn.useRedemptionCoded", result);
            }
        });
    }

    //跳转商店
    public static void gotoMarket(String json) {
        SDKWrapper.n7jlog("JYunbucn:gotoMarket: " + json);
        ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
            @Override
            public void onReward(String result) {
                // The SDK's result string is passed straight through to the game.
                SDKWrapper.n7calltojs("sdk_yunbucn.gotoMarketed", result);
            }
        });
    }

    //注册或登录接口
    public static String registerOrLogin(String json) {
        JSONObject obj = JSON.parseObject(json);
        String nu = obj.getString("NU");
        String pid = obj.getString("pid");
        // NU "1" is tracked as a registration; any other value is tracked as a login, both keyed
        // by pid.
        if (nu.equals("1")) {
            TrackingIns.getInstance().setRegisterWithAccountID(pid);
        } else {
            TrackingIns.getInstance().setLoginSuccessBusiness(pid);
        }
        return "";
    }


    //统计支付成功
    public static String paySuccess(String json) {
        JSONObject obj = JSON.parseObject(json);
        String oid = obj.getString("orderid");
        Integer price = obj.getInteger("price");
        // Tracking is skipped only when orderid is exactly the empty string; the product name is
        // reported as "FREE" and the currency as CNY.
        if (!"".equals(oid)) {
            TrackingIns.getInstance().setPayment(oid, "FREE", "CNY", price);
        }
        return "";
    }


    //埋点打点事件
    public static String customEvent(String event) {
        ZeusAnalytics.getInstance().customEvent(event);
        return "";
    }

    public static String needWxLogin(String json) {
        String channelId = getChannelName("");
        // Returns "1" only when the channel name is exactly "test"; adding names to this array
        // enables more channels.
        String[] whiteChannel = new String[]{"test"};
        //渠道过包channel在whiteChannel中继续执行
        if (Arrays.asList(whiteChannel).contains(channelId)) {
            return "1";
        }

        return "";
    }

    // 处理来自各个生命周期事件
    public void onStart() {
        // Each lifecycle method below only logs and forwards the event of the same name to
        // ZeusPlatform.Lifecycle.
        SDKWrapper.n7jlog("JYunbucn:onStart:");
        /**
         * 切勿删除，SDK功能使用onStart方法，cocos提供如下方法接入，请在此方法内调用SDK的onStart
         */
        ZeusPlatform.Lifecycle.onStart();
    }

    public void onResume() {
        SDKWrapper.n7jlog("JYunbucn:onResume:");
        ZeusPlatform.Lifecycle.onResume();
    }

    public void onPause() {
        SDKWrapper.n7jlog("JYunbucn:onPause:");
        ZeusPlatform.Lifecycle.onPause();
    }

    public void onDestroy() {
        SDKWrapper.n7jlog("JYunbucn:onDestroy:");
        ZeusPlatform.Lifecycle.onDestroy();
    }

    public void onStop() {
        SDKWrapper.n7jlog("JYunbucn:onStop:");
        ZeusPlatform.Lifecycle.onStop();
    }

    public void onRestart() {
        SDKWrapper.n7jlog("JYunbucn:onRestart:");
        ZeusPlatform.Lifecycle.onRestart();
    }

    /**
     * If the ad SDK does not consume the back press, the SDK exit flow runs first and tracking
     * then reports exitSdk and falls back to its queueing state.
     */
    public static void back(String json) {
        SDKWrapper.n7jlog("JYunbucn:back");
        /**
         * 切勿删除，AE广告SDK功能，必须调用backPress
         * SDK内部处理部分界面的关闭等操作。
         */
        if (AresAdSdk.getInstance().onBackPressed()) {
            // The ad SDK consumed the back press, so the game neither exits nor closes tracking.
            return;
        }
        /**
         * 切勿删除，SDK功能，必须接入
         * cocos提供如下方法接入，请在onBackPressed方法内调用SDK的exitGame
         */
        ZeusPlatform.getInstance().exitGame();
        //退出Tracking的sdk
        TrackingIns.getInstance().exitSdk();
    }
    /**
     * Forwards to the SDK and returns the empty string; the argument is unused.
     */
    public static String leisureGameSubject(String json) {
        ZeusPlatform.getInstance().leisureGameSubject();
        return "";
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        SDKWrapper.n7jlog("JYunbucn:onConfigurationChanged:");
        /**
         * 切勿删除，SDK功能，必须调用
         * 在onConfigurationChanged方法中调用SDK的onConfigurationChanged
         */
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        SDKWrapper.n7jlog("JYunbucn:onNewIntent:");
        /**
         * 切勿删除，SDK功能，必须调用
         * 在onNewIntent方法中调用SDK的onNewIntent
         */
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent) {
        // Unlike the other hooks this one does not log; every touch event is passed to the ad SDK.
        AresAdSdk.getInstance().dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to three receivers in order: the SDK, the updater if vinit created it,
        // and RequestPermissionMgr, which handles the tracking request codes.
        SDKWrapper.n7jlog("JYunbucn:onRequestPermissionsResult:" + requestCode);
        /**
         * 切勿删除，SDK功能，必须调用
         * 在Activity的onRequestPermissionsResult方法中调用SDK的onRequestPermissionsResult
         */
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (updateNewVer != null) {
            updateNewVer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        RequestPermissionMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Same fan-out as permission results, without RequestPermissionMgr.
        SDKWrapper.n7jlog("JYunbucn:onActivityResult:" + requestCode + "," + resultCode);
        /**
         * 切勿删除，SDK功能，必须调用
         * 在onActivityResult方法中调用SDK的onActivityResult
         */
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);

        if (updateNewVer != null) {
            updateNewVer.onActivityResult(requestCode, resultCode, data);
        }
    }
}
