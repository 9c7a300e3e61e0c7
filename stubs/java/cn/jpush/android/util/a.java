// Stand-in for JPush's utility class (not served by any registry): only the member that
// cn.jpush.android.a.b calls, the check that the app holds a permission.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a {
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
