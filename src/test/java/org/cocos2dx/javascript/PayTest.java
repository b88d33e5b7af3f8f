/*
 * Checks JYunbucn.pay and checkPay on an app that was granted READ_PHONE_STATE before launch. With
 * that permission in place, the order's TTLog line is expected right after pay.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.zeus.core.api.ZeusPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** Pay, and the restore of paid orders. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String ORDER = "{\"price\":6,\"productId\":\"gem6\",\"productName\":\"Gems\","
            + "\"productDesc\":\"60 gems\",\"orderid\":\"o-1\"}";

    @Before
    public void launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Game.launch();
    }

    @Test
    public void unpaidFailsButTheOrderIsTracked() {
        JYunbucn.pay(ORDER);
        assertEquals(Arrays.asList("sdk_yunbucn.payResult(\"1\")"), Game.js());
        // Even an unpaid order logs setOrder with its id, the currency CNY, and the price 6
        // printed as 6.0.
        assertEquals(Arrays.asList("start: com.alphab", "setOrder:o-1,CNY,6.0"), Game.log("TTLog"));
    }

    @Test
    public void paidOrderAnswersAndIsRestored() {
        ZeusPlatform.getInstance().setPaying(true);
        JYunbucn.pay(ORDER);
        JYunbucn.checkPay("");
        List<String> js = Game.js();
        // A paid result is 0, then the product id, then a 36-character id of hex digits and
        // dashes, the length of a UUID string.
        assertTrue(js.get(0), js.get(0).matches("sdk_yunbucn\\.payResult\\(\"0,gem6,[-0-9a-f]{36}\"\\)"));
        assertEquals("sdk_yunbucn.checkPayed(\"gem6\")", js.get(1));
        // Exactly two scripts: checkPay answers once, with the single paid product.
        assertEquals(2, js.size());
    }
}
