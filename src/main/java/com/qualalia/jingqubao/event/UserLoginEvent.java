/*
 * An event that announces a login with its token and secret, or a logout when built with the
 * three-argument constructor and isLogout set to true.
 */
package com.qualalia.jingqubao.event;

public class UserLoginEvent {
    public String token, secret;
    /**
     * Defaults to false, so the two-argument constructor always means a login.
     */
    public boolean isLogout = false;

    public UserLoginEvent(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public UserLoginEvent(boolean isLogout, String token, String secret) {
        this.isLogout = isLogout;
        this.token = token;
        this.secret = secret;
    }
}
