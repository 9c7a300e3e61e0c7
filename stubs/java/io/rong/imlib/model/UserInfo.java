// Stand-in for RongCloud IM's UserInfo (a chat service that no registry serves): the plain sender
// info a message content carries.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    /**
     * Unlike RongCloud's UserInfo, no getUserId here; only toString reads it.
     */
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userId + ", " + name + "}";
    }
}
