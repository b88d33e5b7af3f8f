/*
 * Shows a two-field input dialog described by a JSON string and sends what the user types back to
 * the JavaScript side. vinit must store an Activity first, because alipayInput casts the stored
 * context and posts the dialog work to that activity's UI thread. The dialog uses the custom
 * layout R.layout.sd; its input1 and input2 fields are read again when confirm is pressed and
 * returned as JSON with alipayId and alipayName to n7alipay_cash.alipayInputed. Cancel has no
 * listener and reports nothing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alphab.R;

//Json = {"type:"NeedAlipayUID","title":"提现","desc":"","input1":"123","hint1":"请输入","input2":"234","hint2":"输入","cancel":"取消","confirm":"确定"}
public class JAlipay {
    private static JAlipay mInstance = null;
    /**
     * Null until vinit; every alipayInput call reads it.
     */
    private Context context = null;

    public static void alipayInput(final String json) {
        final Activity activity = (Activity) getInstance().context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = JSON.parseObject(json);
                String title = obj.getString("title");
                String desc = obj.getString("desc");
                String input1 = obj.getString("input1");
                String input2 = obj.getString("input2");
                String hint1 = obj.getString("hint1");
                String hint2 = obj.getString("hint2");
                String cancel = obj.getString("cancel");
                String confirm = obj.getString("confirm");

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
                alertDialog.setTitle(title).setMessage(desc).setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog ad = (AlertDialog) dialog;
                        //获取布局控件
                        EditText alipayId = ad.findViewById(R.id.input1);
                        EditText alipayName = ad.findViewById(R.id.input2);

                        // A new object, separate from the parsed request, so only the two typed
                        // values go back, e.g. {"alipayId":"a","alipayName":"b"}.
                        JSONObject obj = new JSONObject();
                        obj.put("alipayId", alipayId.getText().toString());
                        obj.put("alipayName", alipayName.getText().toString());
                        String json_fs =  obj.toString();
                        SDKWrapper.n7jlog("JAlipay:OpenAuthTask.Callback:------>  code:" + json_fs);
                        SDKWrapper.n7calltojs("n7alipay_cash.alipayInputed",json_fs);
                    }
                }).setNegativeButton(cancel, null);
                alertDialog.setView(R.layout.sd); // 添加自定义布局到 AlertDialog 中
                AlertDialog ad = alertDialog.create();
                // The fields are looked up only after show(), because the dialog builds its
                // content, including the custom layout, when it is first shown.
                ad.show();
                //获取布局控件
                EditText et_alipayId = ad.findViewById(R.id.input1);
                EditText et_alipayName = ad.findViewById(R.id.input2);
                et_alipayId.setHint(hint1);
                et_alipayName.setHint(hint2);
                // Prefills only non-empty values, so an empty input leaves the field blank with
                // its hint visible.
                if(!input1.equals("")){
                    et_alipayId.setText(input1);
                }
                if(!input2.equals("")){
                    et_alipayName.setText(input2);
                }
            }
        });
    }


    public static JAlipay getInstance() {
        if (mInstance == null) {
            mInstance = new JAlipay();
        }
        return mInstance;
    }

    public void vinit(Context tcontext) {
        SDKWrapper.n7jlog("JAlipay:vinit:");
        context = tcontext;
    }
}
