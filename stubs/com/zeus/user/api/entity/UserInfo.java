// Stand-in for the com.zeus SDK's signed-in user, which is not rebuilt here.
package com.zeus.user.api.entity;

public class UserInfo {
    private final String userId;
    private final String token;
    private final String userName;
    private final boolean dependableUserId;

    public UserInfo(String userId, String token, String userName, boolean dependableUserId) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.dependableUserId = dependableUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    /** False for an anonymous guest, true once the account is bound. */
    public boolean isDependableUserId() {
        return dependableUserId;
    }
}
