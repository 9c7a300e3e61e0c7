// Stand-in for RongCloud IM's MessageContent (a chat service that no registry serves): the body of
// a message, with the sender info it carries.
package io.rong.imlib.model;

/**
 * No abstract encode() here, unlike RongCloud's.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
