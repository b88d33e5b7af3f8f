/*
 * Implements the ad interface on top of the AresAdSdk and ZeusPlatform singletons, bound to one
 * Activity on which ads are shown. Requests arrive as comma-separated strings or JSON, and functo
 * uses the JSON field fname to dispatch named queries to helper methods. Yes/no answers come back
 * as "1" or an empty string. The constructor registers the SDK callback listener, which passes
 * only reward results on to the stored callback.
 */
package ad.intf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class AdYunbucn implements n7ad_interface {
	private Activity _activity_ = null;
	private n7ad_callback _callback_ = null;
	/**
	 * These maps pair each ad type with a show event name and a click event name, and are filled
	 * in the constructor.
	 */
	private Map showName = new HashMap();
	private Map clickName = new HashMap();

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Ending the activity also asks the platform to exit the game.
	 */
	public void onDestroy() {
		ZeusPlatform.getInstance().exitGame();
	}

	public void onMainShowed() {
	}

	public void centerBanner(String data) {
		// Expects "flag,designW,designH,x,y,w,h". A first field of "0" hides the native ad and
		// anything else shows it, but a show request with fewer than seven fields returns without
		// doing anything.
		String[] infos = data.split(",");
		boolean show = !infos[0].equals("0");
		if (show) {
			if (infos.length < 7)
				return;
			float szw = Float.parseFloat(infos[1]);
			float szh = Float.parseFloat(infos[2]);
			float x = Float.parseFloat(infos[3]);
			float y = Float.parseFloat(infos[4]);
			float w = Float.parseFloat(infos[5]);
			float h = Float.parseFloat(infos[6]);
			Rect rect = new Rect();
			_activity_.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int decorHeight = rect.height();
			int[] sz = getWindowSize(_activity_);
			// scale the given design-space rectangle to the visible window
			float zoomW = sz[0] / szw;
			// Width scales by the display width while height scales by the visible frame height,
			// so the two ratios can differ. For example, a 720x1280 design on a frame 1080 wide
			// and 1920 tall gives 1.5 for each, so x=0, y=400, w=720, h=300 becomes 0, 600, 1080,
			// 450.
			float zoomH = decorHeight / szh;
			// Status and navigation bar heights are read only for the log line below and do not
			// shift the computed rectangle.
			int resourceId = _activity_.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = _activity_.getResources().getDimensionPixelSize(resourceId);
			resourceId = _activity_.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			int navigationBarHeight = _activity_.getResources().getDimensionPixelSize(resourceId);
			SDKWrapper.n7jlog("calc:center:banner:decor_h:" + decorHeight + ",state_h:" + statusBarHeight + ",bar_h:" + navigationBarHeight + ",sz[1]:" + sz[1]);
			int width = (int) (w * zoomW);
			int height = (int) (h * zoomH);
			int sx = (int) (x * zoomW);
			int sy = (int) (y * zoomH);
			SDKWrapper.n7jlog("calc:center:banner:x:" + sx + ",y:" + sy + ",w:" + width + ",h:" + height);
			// The ad is always shown under the fixed event type "middleAD".
			showNativeAd("middleAD", sx, sy, width, height);
		} else
			hideNativeAd("");
	}

	public boolean canAdVideo(String data) {
		// True unless the SDK reports no reward ad type for this event type.
		return AresAdSdk.getInstance().hasRewardAd(this._activity_, data) != AdType.NONE;
	}

	public String functo(String data) {
		// Expects JSON in which fname names the query and eventType carries its argument. An
		// unrecognised fname returns an empty string.
		JSONObject infos =JSON.parseObject(data);
		String fname = infos.getString("fname");
		String eventType;
		switch(fname){
			case "getRemoteCfg":
				eventType = infos.getString("eventType");
				// Here eventType holds "type,name", and both parts must be present; for example,
				// "int,maxLevel" reads remote config key maxLevel as an int.
				String[] param=eventType.split(",");
				return getRemoteCfg(param[0], param[1]);
			case "isIncludeAd":
				return isIncludeAd();
			case "canAdVideo":
				return canAdVideo(infos.getString("eventType"))?"1":"";
			case "showAdTip":
				return showAdTip();
			case "swichState":
				return swichState(infos.getString("eventType"));
			case "joinQQGroup":
				ZeusPlatform.getInstance().joinQQGroup(infos.getString("eventType"));
				return "";
			case "skipQQChat":
				ZeusPlatform.getInstance().skipQQChat(infos.getString("eventType"));
				return "";
			case "callPhone":
				ZeusPlatform.getInstance().callPhone(infos.getString("eventType"));
				return "";
			case "getPayAmount":
				return getPayAmount();
			case "getNoAdAmount":
				return getNoAdAmount();
			case "showRewardAd":
				showRewardAd(infos.getString("eventType"));
				return "";
		}
		return "";
	}

	public String getNoAdAmount() {
		return "" + AresAdSdk.getInstance().getNoAdAmount();
	}

	public String getPayAmount() {
		return "" + AresAdSdk.getInstance().getPayAmount();
	}

	public String getRemoteCfg(String type, String name) {
		String value;
		// Numbers come back as decimal text. A null string or a false boolean becomes an empty
		// string, and an unrecognised type returns "0".
		switch (type) {
			case "string":
				value = ZeusRemoteConfig.getInstance().getString(name);
				if (value != null) return value;
				return "";
			case "int":
				return "" + ZeusRemoteConfig.getInstance().getInt(name);
			case "long":
				return "" + ZeusRemoteConfig.getInstance().getLong(name);
			case "float":
				return "" + ZeusRemoteConfig.getInstance().getFloat(name);
			case "double":
				return "" + ZeusRemoteConfig.getInstance().getDouble(name);
			case "boolean":
				return ZeusRemoteConfig.getInstance().getBoolean(name) ? "1" : "";
		}
		return "0";
	}

	public String hasNativeAd(String data) {
		return AresAdSdk.getInstance().hasNativeAd(_activity_, data) ? "1" : "";
	}

	public void hideNativeAd(String data) {
		AresAdSdk.getInstance().hideNativeAd();
	}

	public void shBanners(String data) {
		// Expects "flag,eventType" with at least two fields. Only a flag of "1" shows a bottom
		// banner; any other flag closes banners.
		String[] items = data.split(",");
		boolean show = items[0].equals("1");
		String eventType = items[1];
		if (show) {
			AresAdSdk.getInstance().showBannerAd(_activity_, Gravity.BOTTOM, eventType);
		} else
			AresAdSdk.getInstance().closeAd(AdType.BANNER);
	}

	public void showInterstitialAd(String eventType) {
		AresAdSdk.getInstance().showInterstitialAd(_activity_, eventType);
	}

	public void showInterstitialVideoAd(String eventType) {
		AresAdSdk.getInstance().showInterstitialVideoAd(_activity_, eventType);
	}

	public String isIncludeAd() {
		return (AresAdSdk.getInstance().isIncludeAd()) ? "1" : "";
	}

	public String showAdTip() {
		return AresAdSdk.getInstance().showAdTip() ? "1" : "";
	}

	public String swichState(String data) {
		return ZeusPlatform.getInstance().getSwitchState(data) ? "1" : "";
	}

	/**
	 * Returns {widthPixels, heightPixels} of the default display, which can differ from the
	 * visible frame that centerBanner uses for heights.
	 */
	public static int[] getWindowSize(Activity context) {
		WindowManager wm = context.getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	private void showNativeAd(String eventType, int x, int y, int width, int height) {
		AresAdSdk.getInstance().showNativeAd(_activity_, eventType, x, y, width, height);
	}

	/**
	 * Expects JSON with eventType plus integer x, y, width and height in pixels, which are passed
	 * on unscaled, unlike in centerBanner.
	 */
	public void showNativeAd(String data) {
		JSONObject infos =JSON.parseObject(data);
		showNativeAd(infos.getString("eventType"),infos.getInteger("x"),infos.getInteger("y"),infos.getInteger("width"),infos.getInteger("height"));
	}

	public void showRewardAd(String data) {
		AresAdSdk.getInstance().showRewardAd(_activity_, data);
	}
	public AdYunbucn(Context a, n7ad_callback cb) {
		this._activity_ = (Activity) a;
		this._callback_ = cb;
		showName.put(AdType.SPLASH, "event_1");
		showName.put(AdType.BANNER, "event_3");
		showName.put(AdType.INTERSTITIAL, "event_5");
		showName.put(AdType.INTERSTITIAL_VIDEO, "event_7");
		showName.put(AdType.VIDEO, "event_9");
		showName.put(AdType.NATIVE, "event_11");
		clickName.put(AdType.SPLASH, "event_2");
		clickName.put(AdType.BANNER, "event_4");
		clickName.put(AdType.INTERSTITIAL, "event_6");
		clickName.put(AdType.INTERSTITIAL_VIDEO, "event_8");
		clickName.put(AdType.VIDEO, "event_10");
		clickName.put(AdType.NATIVE, "event_12");
		// The listener is set on the SDK singleton, so the most recently constructed instance
		// receives all ad callbacks.
		AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
			@Override
			public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
				SDKWrapper.n7jlog("JYunbucn.onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
				// Every callback is logged, but only ON_REWARD and ON_REWARD_FAILED reach the
				// stored callback, as a finish and an error respectively; other callback types are
				// only logged.
				switch (adCallbackType) {
					case ON_REWARD:
						_callback_.adsFinish("ON_REWARD");
						break;
					case ON_REWARD_FAILED:
						_callback_.adsError("ON_REWARD_FAILED");
						break;
				}
			}
		});
	}
}
