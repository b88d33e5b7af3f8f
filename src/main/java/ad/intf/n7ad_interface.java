/*
 * Ad operations that the static facade forwards to. Arguments are comma lists or JSON strings, and
 * in AdYunbucn yes/no answers return "1" or an empty string.
 */
package ad.intf;

public interface  n7ad_interface{
	void onResume();
	void onPause();
	void onDestroy();
	void onMainShowed();
	void centerBanner(String data);
	void shBanners(String data);//1.show banners 0:hide banners
	boolean canAdVideo(String data);
	void hideNativeAd(String data);
	String hasNativeAd(String data);
	void showRewardAd(String data);
	String functo(String data);
	void showNativeAd(String data);
	void showInterstitialAd(String data);
	void showInterstitialVideoAd(String data);
}
