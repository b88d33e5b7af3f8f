/*
 * Gates statistics reports sent to TTLog: each report is wrapped in a CallBack and passed to
 * checkRun, which drops it when tracking is not enabled for this channel, runs it at once after
 * initTracking, and queues it before that. initTracking sets the flag and replays the queue in
 * insertion order; exitSdk reports and clears the flag, so later reports queue again.
 */
package org.cocos2dx.javascript;

import com.zeus.core.api.ZeusPlatform;

import java.util.ArrayList;

import log.TTLog;

//追踪SDK统计
public class TrackingIns {
    private static TrackingIns mInstance = null;
    /**
     * False before initTracking and again after exitSdk.
     */
    private  boolean isInit = false;
    private ArrayList<CallBack> clist = new ArrayList<>();
    //初始化，放在需要权限后
    public void initTracking () {
        // The flag is set before draining, so a report added during the replay runs at once
        // instead of joining the list being iterated.
        isInit = true;
        runCache();
    }

    //渠道-许可采用
    public boolean isOpenTracking() {
        // Enabled when the channel name contains "ttserving1" or the SDK is in test mode; checked
        // on every call, not cached.
        return  ZeusPlatform.getInstance().getChannelName().contains("ttserving1")
                || ZeusPlatform.getInstance().isTestEnv();
    }

    public void exitSdk() {
        checkRun(new CallBack() {
            @Override
            public void run() {
                TTLog.getInstance().report("exitSdk");
            }
        }, "exitSdk");
        // Cleared after the exit report is run or queued; if tracking never started, that report
        // stays in the queue.
        isInit = false;
    }

    //未初始化时缓存调用
    public void checkRun(CallBack call, String name) {
        // On a disabled channel the report is lost, not queued for later.
        if (!isOpenTracking()) {
            return;
        }

        // Until initTracking has run, calls are queued; initTracking drains them through runCache.
        if (isInit) {
            call.run();
        } else {
            clist.add(call);
            SDKWrapper.n7jlog("JYunbucn:TrackingIns.checkRun.name: "+name+",size: "+clist.size());
        }
    }

    //运行缓存区中的数据
    public void runCache() {
        if (clist.isEmpty()) {
            return;
        }
        SDKWrapper.n7jlog("JYunbucn:TrackingIns.runCache");
        for (CallBack call : clist) {
            call.run();
        }

        // Cleared after the loop, so each queued call runs once per drain.
        clist.clear();
        SDKWrapper.n7jlog("JYunbucn:TrackingIns.runCache.end");
    }

    //写入存储的订单交易
    public void setOrder(final String oid, final String currency, final float price) {
        // Integer prices from JYunbucn.pay widen to float here.
        checkRun(new CallBack() {
            @Override
            public void run() {
                TTLog.getInstance().report("setOrder", oid, currency, price);
            }
        }, "setOrder");
    }

    //注册账号后统计
    public void setRegisterWithAccountID(final String pid) {
        checkRun(new CallBack() {
            @Override
            public void run() {
                TTLog.getInstance().report("setRegisterWithAccountID", pid);
            }
        }, "setRegisterWithAccountID");
    }

    //登录后统计
    public void setLoginSuccessBusiness(final String pid) {
        checkRun(new CallBack() {
            @Override
            public void run() {
                TTLog.getInstance().report("setLoginSuccessBusiness", pid);
            }
        }, "setLoginSuccessBusiness");
    }

    //支付成功后统计
    public void setPayment(final String oid, final  String productName,final String currency, final Integer price) {
        checkRun(new CallBack() {
            @Override
            public void run() {
                TTLog.getInstance().report("setPayment", oid, productName, currency, price);
            }
        }, "setPayment");
    }

    /**
     * Created on first use and shared by JYunbucn and RequestPermissionMgr.
     */
    public static TrackingIns getInstance() {
        if (mInstance == null) {
            mInstance = new TrackingIns();
        }
        return mInstance;
    }
}
