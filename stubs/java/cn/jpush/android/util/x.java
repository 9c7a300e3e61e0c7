// Stand-in for JPush's logger (not served by any registry): only the members that
// cn.jpush.android.a.b calls. Logging is off, so they do nothing.
package cn.jpush.android.util;

public final class x {
    public static void c() {
    }

    public static void d() {
    }

    public static void f() {
    }

    public static void j() {
    }
}
