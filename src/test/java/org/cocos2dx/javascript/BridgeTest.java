/*
 * Calls JYunbucn's static bridge methods the way the game's JS would, each test on a freshly
 * launched AppActivity. The tests check the scripts sent back to JS, the strings returned, the
 * lines logged under the SDK's tags, and the activities started.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zeus.core.ZeusSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** JYunbucn's bridge methods, as the game's JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Game.launch();
    }

    /**
     * Strips the 21-character prefix sdk_yunbucn.logined(" and the closing "), then splits on
     * commas. The -1 limit keeps trailing empty fields, which the index checks below depend on.
     */
    private static String[] logined(String script) {
        assertTrue(script, script.startsWith("sdk_yunbucn.logined(\""));
        return script.substring(21, script.length() - 2).split(",", -1);
    }

    @Test
    public void loginGivesThisInstallsGuestAndBindingMakesItDependable() {
        JYunbucn.login("");
        JYunbucn.bindAccount("");
        List<String> js = Game.js();
        String[] guest = logined(js.get(0));
        String[] bound = logined(js.get(1));
        // In a guest login, fields 2 to 5 are "guest", an empty field, "1" and the channel name.
        // After binding, field 0 stays the same, field 1 changes, and field 4 becomes empty.
        assertEquals(Arrays.asList("guest", "", "1", "ttserving1"), Arrays.asList(guest).subList(2, 6));
        assertEquals(guest[0], bound[0]);
        assertNotEquals(guest[1], bound[1]);
        assertEquals("", bound[4]);
    }

    @Test
    public void switchStateAnswersJs() {
        JYunbucn.swichState("showMoreGame");
        JYunbucn.swichState("unknown");
        assertEquals(Arrays.asList("sdk_yunbucn.swichStated(\"1\")", "sdk_yunbucn.swichStated(\"\")"), Game.js());
    }

    @Test
    public void versionChannelAndWhiteList() {
        JYunbucn.getVersionName("");
        assertEquals(Arrays.asList("sdk_yunbucn.getVersionName(\"1.0\")"), Game.js());
        assertEquals("ttserving1", JYunbucn.getChannelName(""));
        // needWxLogin answers empty for the default channel, and "1" once the channel property is
        // set to test.
        assertEquals("", JYunbucn.needWxLogin(""));
        ZeusSDK.getInstance().settings.setProperty("channel", "test");
        assertEquals("1", JYunbucn.needWxLogin(""));
    }

    @Test
    public void onlyOneAgreesToThePrivacyPolicyAndThePagesShow() {
        // Only the exact string "1" counts as agreeing; "true" turns the agreement back off.
        JYunbucn.setAgreePrivacyPolicy("1");
        assertEquals("1", JYunbucn.isAgreePrivacyPolicy(""));
        JYunbucn.setAgreePrivacyPolicy("true");
        assertEquals("", JYunbucn.isAgreePrivacyPolicy(""));
        JYunbucn.showUserProtocolDetail("");
        JYunbucn.showPrivacyPolicyDetail("");
        JYunbucn.showPrivacyPolicy("");
        assertEquals(Arrays.asList("showUserProtocolDetail", "showPrivacyPolicyDetail", "showPrivacyPolicy"),
                Game.log("ZeusPlatform"));
    }

    @Test
    public void remoteConfigValuesAsStrings() {
        assertEquals("1", JYunbucn.getBoolean("adEnabled"));
        assertEquals("", JYunbucn.getBoolean("missing"));
        assertEquals("welcome", JYunbucn.getString("notice"));
        assertEquals("", JYunbucn.getString("missing"));
    }

    @Test
    public void redemptionCodeGivesItsValueOrTheError() {
        JYunbucn.useRedemptionCode("GIFT2026");
        // An error answer is the code and the message joined by a comma: here 404, with the empty
        // code at the end of the message.
        JYunbucn.useRedemptionCode("");
        assertEquals(Arrays.asList("sdk_yunbucn.useRedemptionCoded(\"coins:100\")",
                "sdk_yunbucn.useRedemptionCoded(\"404,unknown code: \")"), Game.js());
    }

    @Test
    public void storePageOpensAndAnswers() {
        JYunbucn.gotoMarket("");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The store URI is built from the app's package id; it is both opened and echoed back to
        // JS.
        assertEquals("market://details?id=com.alphab", intent.getDataString());
        assertEquals(Arrays.asList("sdk_yunbucn.gotoMarketed(\"market://details?id=com.alphab\")"), Game.js());
    }

    @Test
    public void customEventReachesAnalytics() {
        JYunbucn.customEvent("level_5");
        assertEquals(Arrays.asList("customEvent: level_5"), Game.log("ZeusAnalytics"));
    }

    @Test
    public void statusBarHeightInPixels() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        String height = JYunbucn.getStatusBarHeight("");
        assertEquals("" + activity.getResources().getDimensionPixelSize(id), height);
        // Must equal the system's status_bar_height dimension in pixels; the second check rules
        // out a lookup that found nothing and answered 0.
        assertNotEquals("0", height);
    }

    @Test
    public void openUrlStartsTheViewAndAnswersOneWhenNoAppCan() {
        // openUrl answers "0" once the view activity starts. After checkActivities(true),
        // Robolectric only starts intents that some activity can handle, so the market URI finds
        // none and the answer is "1".
        assertEquals("0", JYunbucn.openUrl("https://example.com/a"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("1", JYunbucn.openUrl("market://details?id=none"));
    }

    @Test
    public void leisurePageShowsAndLogoutLogs() {
        JYunbucn.leisureGameSubject("");
        JYunbucn.logout("");
        assertEquals(Arrays.asList("leisureGameSubject"), Game.log("ZeusPlatform"));
        // Logout is checked only through its log line.
        assertTrue(Game.log("SDKWrapper").contains("JYunbucn:logout"));
    }

    @Test
    public void quotesBackslashesAndLineBreaksReachJsIntact() {
        // The input is a, backslash, b, line feed, a quoted c, then carriage return. It reaches JS
        // with each backslash doubled, each quote escaped, and the two breaks written as \n and
        // \r. Backslashes are replaced first, so the escapes added afterwards are not doubled
        // again.
        SDKWrapper.n7calltojs("f", "a\\b\n\"c\"\r");
        assertEquals(Arrays.asList("f(\"a\\\\b\\n\\\"c\\\"\\r\")"), Game.js());
    }
}
