/*
 * A serializable result of a location-sharing group request, holding a status code, the group name
 * and the verification code needed to join.
 */
package com.qualalia.jingqubao.entity;

import java.io.Serializable;

public class LocationShareChatGroup implements Serializable {
    public int code;//1成功,0失败(100失败)
    public String name;//群名称
    public String vCode;//加群验证码

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value prints as '' and can be
        // told apart from null.
        return "LocationShareChatGroup{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", vCode='" + vCode + '\'' +
                '}';
    }
}
