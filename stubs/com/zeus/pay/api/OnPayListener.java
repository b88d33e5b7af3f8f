// Stand-in for the com.zeus SDK's billing callback, which is not rebuilt here.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
