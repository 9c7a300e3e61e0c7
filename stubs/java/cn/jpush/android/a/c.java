// Stand-in for JPush's phone state listener (not served by any registry): only the constructor that
// cn.jpush.android.a.b calls. It listens for the owner b and does nothing on its own.
package cn.jpush.android.a;

import android.telephony.PhoneStateListener;

final class c extends PhoneStateListener {
    private final b owner;

    c(b owner) {
        this.owner = owner;
    }
}
