/*
 * Rejects an empty server response by throwing NullPointerException with a fixed message.
 */
package com.qualalia.jingqubao.http;

import android.text.TextUtils;

public class ResponseUtil {
    public static void checkResponse(String s) throws NullPointerException {
        // TextUtils.isEmpty is true for both null and zero-length strings, so both throw.
        if (TextUtils.isEmpty(s))
            throw new NullPointerException("\u93c8\u5d85\u59df\u9363\u3128\u7e51\u9365\u70b5\u7ca8\u93cb\u6ec0\u8d1f\u7ecc?!!!");
    }
}
