/*
 * Checks that JAlipay.alipayInput shows a dialog whose two fields take their hints and preset text
 * from the JSON. Confirming the dialog must send both fields to JS as JSON.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alphab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Alipay input dialog sends both fields to JS. */
@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
    @Test
    public void dialogShowsHintsAndPresetsAndConfirmSendsBothFields() {
        Game.launch();
        JAlipay.alipayInput("{\"title\":\"Cash\",\"desc\":\"\",\"input1\":\"\",\"hint1\":\"id\","
                + "\"input2\":\"Ann\",\"hint2\":\"name\",\"cancel\":\"No\",\"confirm\":\"OK\"}");
        // Called only to run the main looper, so the dialog has been shown before it is looked up.
        Game.log("");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText id = (EditText) dialog.findViewById(R.id.input1);
        EditText name = (EditText) dialog.findViewById(R.id.input2);
        assertEquals(Arrays.asList("id", "", "name", "Ann"), Arrays.asList(id.getHint().toString(),
                id.getText().toString(), name.getHint().toString(), name.getText().toString()));

        id.setText("2088");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String js = Game.js().get(0);
        // The JSON arrives inside a JS string literal, so its quotes are checked in escaped form;
        // the id typed in and the preset name must both be present.
        assertTrue(js, js.startsWith("n7alipay_cash.alipayInputed(\"{") && js.contains("\\\"alipayId\\\":\\\"2088\\\"")
                && js.contains("\\\"alipayName\\\":\\\"Ann\\\""));
    }
}
