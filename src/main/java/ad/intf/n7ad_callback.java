/*
 * Receives ad lifecycle events, each with a string identifier.
 */
package ad.intf;

public interface  n7ad_callback{
	void adsStart(String id);
	void adsFinish(String id);
	void adsError(String id);
	void adsClick(String id);
}
