package com.qualalia.jingqubao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.jingqubao.server.StandInServer;

import de.greenrobot.event.EventBus;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared by the tests: the stand-in server back at its seed data, a new event bus, and waiting for the app's
 * asynchronous calls, whose answers arrive through the main looper.
 */
public class TestSupport {

    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        // Screens of earlier tests stay registered on the default bus; each test starts a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        return server;
    }

    /** The text of the latest toast (the app's toasts are CommenToast views). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
