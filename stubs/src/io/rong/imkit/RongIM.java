// Stand-in for RongCloud IMKit's entry point (io.rong.imkit.RongIM). No IM server stands behind
// it; it keeps the current user's profile it is told about.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }
}
