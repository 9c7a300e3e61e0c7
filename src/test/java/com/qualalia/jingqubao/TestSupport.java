package com.qualalia.jingqubao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualalia.jingqubao.server.StandInServer;

import de.greenrobot.event.EventBus;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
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
        // The preferences singleton outlives each test's application; each test starts with this one's.
        ReflectionHelpers.setStaticField(PreferencesManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MainApplication.class, "mPreferencesManager",
                PreferencesManager.getInstance(RuntimeEnvironment.getApplication()));
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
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
