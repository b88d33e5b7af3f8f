// Stand-in for the com.zeus SDK's callback of useCdKey, which is not rebuilt here.
package com.zeus.core.callback;

public interface RequestCallback {
    void onFailed(int errorCode, String msg);

    void onSuccess(String result);
}
