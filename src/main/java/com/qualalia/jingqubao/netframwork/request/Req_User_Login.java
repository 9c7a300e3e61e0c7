/*
 * Request for mod Oauth and act authorize that sends the name under the key uid and the password
 * under the key passwd as body parameters.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 用户登陆
 */
public class Req_User_Login extends BaseRequest {
    private static final String FILED_NAME = "uid";
    private static final String FILED_PASSWORD = "passwd";

    public Req_User_Login(Context context, String name, String passwd) {
        super(context, "Oauth", "authorize");
        addParameter(FILED_NAME, name);
        addParameter(FILED_PASSWORD, passwd);
    }
}
