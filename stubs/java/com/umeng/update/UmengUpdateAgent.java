// Stand-in for Umeng update's UmengUpdateAgent (its update server can't be had): the stand-in
// server never has a newer version, so update shows no dialog and the dialog listener is never told.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setDefault() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }
}
