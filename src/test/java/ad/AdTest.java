/*
 * Robolectric tests of N7Ad's static entry points. Each runs on a freshly launched app with a 360
 * by 640 dp screen at xhdpi, which is 720 by 1280 pixels. The tests feed N7Ad the string formats
 * the game sends. They check the lines logged under AresAdSdk, the scripts sent to JS, or the
 * string functo returns.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** N7Ad's banners, native ads, reward video, interstitials and functo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdTest {
    @Before
    public void launch() {
        Game.launch();
    }

    private static List<String> ads() {
        return Game.log("AresAdSdk");
    }

    /**
     * Builds the JSON that functo takes, with the call's name in fname and its argument in
     * eventType. The values are not escaped, so they must not contain quotes.
     */
    private static String functo(String fname, String eventType) {
        return N7Ad.functo("{\"fname\":\"" + fname + "\",\"eventType\":\"" + eventType + "\"}");
    }

    @Test
    public void bannersShowAndClose() {
        // The first field turns the banner on (1) or off (0). The expected gravity of 80 is
        // Gravity.BOTTOM.
        N7Ad.shBanners("1,home");
        N7Ad.shBanners("0,home");
        assertEquals(Arrays.asList("show BANNER gravity=80 event=home", "close BANNER"), ads());
    }

    @Test
    public void centreBannerIsScaledToTheWindowAndZeroHides() {
        // The design size is 750 by 1334 and the window is 720 by 1280, so x and w scale by 0.96
        // and y and h by about 0.9595, truncated. That gives x 100 to 96, w 550 to 528, y 667 to
        // 640, and h 300 to 287. A call without the rectangle logs nothing, and 0 hides the ad.
        N7Ad.centerBanner("1,750,1334,100,667,550,300");
        N7Ad.centerBanner("1,750,1334");
        N7Ad.centerBanner("0");
        assertEquals(Arrays.asList("show NATIVE event=middleAD x=96 y=640 w=528 h=287", "hide NATIVE"), ads());
    }

    @Test
    public void nativeAdShowsAtItsRectAndHides() {
        N7Ad.showNativeAd("{\"eventType\":\"shop\",\"x\":1,\"y\":2,\"width\":30,\"height\":40}");
        N7Ad.hideNativeAd("shop");
        // hasNativeAd still answers "1" after hideNativeAd for the same event.
        assertEquals("1", N7Ad.hasNativeAd("shop"));
        assertEquals(Arrays.asList("show NATIVE event=shop x=1 y=2 w=30 h=40", "hide NATIVE"), ads());
    }

    @Test
    public void rewardVideoFinishesWithTheReward() {
        assertTrue(N7Ad.canAdVideo("revive"));
        assertEquals("1", functo("canAdVideo", "revive"));
        N7Ad.showRewardAd("revive");
        // Through functo, showRewardAd answers an empty string. Each shown video, direct or
        // through functo, sends its own n7ads.onfinish("ON_REWARD").
        assertEquals("", functo("showRewardAd", "coins"));
        assertEquals(Arrays.asList("n7ads.onfinish(\"ON_REWARD\")", "n7ads.onfinish(\"ON_REWARD\")"),
                Game.js());
        assertEquals(Arrays.asList("show VIDEO event=revive", "show VIDEO event=coins"), ads());
    }

    @Test
    public void interstitialsShowForTheirEvent() {
        N7Ad.mainshowed("");
        N7Ad.showInterstitialAd("pause");
        N7Ad.showInterstitialVideoAd("level");
        assertEquals(Arrays.asList("show INTERSTITIAL event=pause", "show INTERSTITIAL_VIDEO event=level"), ads());
    }

    @Test
    public void functoDispatchesEachName() {
        assertEquals("1", functo("isIncludeAd", ""));
        assertEquals("1", functo("showAdTip", ""));
        assertEquals("1", functo("swichState", "showMoreGame"));
        // Calls that have no value to give, including an unknown fname, answer an empty string.
        // The three contact calls log their argument under ZeusPlatform.
        assertEquals("6", functo("getPayAmount", ""));
        assertEquals("12", functo("getNoAdAmount", ""));
        assertEquals("", functo("joinQQGroup", "g1"));
        assertEquals("", functo("skipQQChat", "10001"));
        assertEquals("", functo("callPhone", "110"));
        assertEquals("", functo("unknown", ""));
        assertEquals(Arrays.asList("joinQQGroup: g1", "skipQQChat: 10001", "callPhone: 110"),
                Game.log("ZeusPlatform"));
    }

    @Test
    public void remoteConfigByType() {
        // Each case is a "type,key" pair and its expected answer. Booleans come back as "1" or "",
        // a missing key as "", and the unknown type date as "0". The pair itself is the assertion
        // message.
        String[][] cases = {{"string,notice", "welcome"}, {"string,missing", ""}, {"int,rewardTimes", "5"},
                {"long,bigNumber", "12345678901"}, {"float,ratio", "0.5"}, {"double,precise", "0.25"},
                {"boolean,adEnabled", "1"}, {"boolean,missing", ""}, {"date,notice", "0"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], functo("getRemoteCfg", c[0]));
        }
    }
}
