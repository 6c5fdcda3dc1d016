// Stand-in for RongCloud IMLib's base of message bodies (io.rong.imlib.model.MessageContent):
// each body may carry the profile of its sender.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
