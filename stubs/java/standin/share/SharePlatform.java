// Stand-in for the outside share services (WeChat friends and Moments, QQ, Sina Weibo): they can't be had here, so a share is accepted and kept in sent, and nothing leaves the device.
package standin.share;

import java.util.ArrayList;
import java.util.List;

public class SharePlatform {
    public static final String WECHAT = "wechat";
    public static final String WECHAT_MOMENTS = "wechat_moments";
    public static final String QQ = "qq";
    public static final String WEIBO = "weibo";

    /** What was shared, one entry each: platform, title, text, url, image. */
    public static final List<String[]> sent = new ArrayList<String[]>();

    /** Hands the share to the platform; true when it took it. */
    public static boolean share(String platform, String title, String text, String url, String image) {
        sent.add(new String[] { platform, title, text, url, image });
        return true;
    }
}
