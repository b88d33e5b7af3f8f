// Stand-in for the com.zeus SDK's order query callback, which is not rebuilt here.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQueryFailed(int code, String message);

    void onQuerySuccess(List<PayOrderInfo> payOrderInfoList);
}
