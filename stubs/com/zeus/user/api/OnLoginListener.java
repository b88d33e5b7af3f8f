// Stand-in for the com.zeus SDK's sign-in callback, which is not rebuilt here.
package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

public interface OnLoginListener {
    void onLoginFailed(int code, String msg);

    void onLoginSuccess(UserInfo userInfo);
}
