/*
 * Exposes ad operations as static methods for the game layer, forwarding each call to one shared
 * n7ad_interface implementation and routing its ad events back through SDKWrapper. vinit2 must run
 * first because it builds the AdYunbucn instance from an Activity context. Until then most calls
 * do nothing, and queries return an empty string or false.
 */
package ad;

import ad.intf.AdYunbucn;
import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public  class N7Ad {
	private static n7ad_interface __interface = null;
	/**
	 * Every implementation built in vinit2 shares this callback. Each event is logged, then its
	 * string is passed to SDKWrapper.n7calltojs under the matching n7ads handler name; for
	 * example, adsFinish("ON_REWARD") goes to n7ads.onfinish.
	 */
	private static n7ad_callback _cb_ = new n7ad_callback(){
		public void adsStart(String t){
			SDKWrapper.n7jlog("ads_start:"+t);
			SDKWrapper.n7calltojs("n7ads.onstart",t);
		}
		public void adsFinish(String t){
			SDKWrapper.n7jlog("ads_finish:"+t);
			SDKWrapper.n7calltojs("n7ads.onfinish",t);
		}
		public void adsError(String t){
			SDKWrapper.n7jlog("ads_error:"+t);
			SDKWrapper.n7calltojs("n7ads.onerror",t);
		}
		public void adsClick(String t){
			SDKWrapper.n7jlog("ads_click:"+t);
			SDKWrapper.n7calltojs("n7ads.onclick",t);
		}
	};
	public static void vinit(Context ctx,JSONObject jb){
	}
	public static void vinit2(Context ctx){
		// ctx must be an Activity, since the constructor casts it. A second call replaces the
		// shared instance.
		__interface = new AdYunbucn(ctx,_cb_);
	}
	public static void onResume(){if(__interface!=null)__interface.onResume();}
	public static void onPause(){if(__interface!=null)__interface.onPause();}
	public static void onDestroy(){if(__interface!=null)__interface.onDestroy();}
	public static void mainshowed(String d){if(__interface!=null)__interface.onMainShowed();}
	public static void centerBanner(String data){if(__interface!=null)__interface.centerBanner(data);}
	public static void shBanners(String data){if(__interface!=null)__interface.shBanners(data);}//1.show banners 0:hide banners
	public static void showNativeAd(String data){if(__interface!=null)__interface.showNativeAd(data);}
	public static void hideNativeAd(String data){if(__interface!=null)__interface.hideNativeAd(data);}
	public static String hasNativeAd(String data){if(__interface!=null)return __interface.hasNativeAd(data);return "";}
	public static boolean canAdVideo(String data){if(__interface!=null)return __interface.canAdVideo(data);return false;}
	public static void showRewardAd(String data){if(__interface!=null)__interface.showRewardAd(data);}
	public static String functo(String data){
		return __interface.functo(data);
	}
	public static void showInterstitialAd(String data){
		if(__interface!=null)
		__interface.showInterstitialAd(data);
	}
	public static void showInterstitialVideoAd(String data){
		if(__interface!=null)
		__interface.showInterstitialVideoAd(data);
	}
}
