/*
 * Helpers that every Robolectric test here leans on. server() must run first in each test: it
 * resets the server's store, drops the old default EventBus and forgets activities kept by
 * startActivity. The log-in helpers put a session token into the app's preferences, and register
 * and passSteps drive the real screens. Everything else runs the paused main looper, so answers
 * posted from HTTP worker threads reach their callbacks. waitFor and runPendingAnswers tell a
 * finished request from one still in flight.
 */
package com.qualalia.jingqubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.qualalia.jingqubao.http.AsyncHttpManager;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.util.DataCleanUtil;
import com.qualalia.jingqubao.view.account.FindPasswordActivity;
import com.qualalia.jingqubao.view.account.LoginActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared by the tests: the stand-in server back at its seed data, a new event bus, and waiting for the app's
 * asynchronous calls, whose answers arrive through the main looper.
 */
public class TestSupport {
    /**
     * Controllers from startActivity, kept so destroyStartedActivities can take each one through
     * pause, stop and destroy.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        // reset runs on every call, so each test sees only the seed rows, whatever an earlier test
        // wrote.
        server.reset();
        // Screens of earlier tests stay registered on the default bus; each test starts a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Controllers left from an earlier test are forgotten here, not destroyed; only
        // destroyStartedActivities ends them.
        started.clear();
        return server;
    }

    /** Logs the seed user in on the server and keeps its token and secret, as the app has them after a log-in. */
    public static JsonObject logInSeedUser(StandInServer server) {
        // The server's login answers with the user record; its oauth_token and oauth_token_secret
        // become the request credentials the app sends from now on.
        JsonObject user = server.store().login("13800000001", "travel123");
        MainApplication.getPreferenceManager().setToken(user.get("oauth_token").getAsString());
        MainApplication.getPreferenceManager().setSecret(user.get("oauth_token_secret").getAsString());
        return user;
    }

    /** Logs the seed user in as the login screen leaves it: the user kept too, and the app told (requests, chat). */
    public static void logInSeedUserAndTellTheApp(StandInServer server) {
        JsonObject user = logInSeedUser(server);
        MainApplication.getPreferenceManager().setUserInfo(new Gson().fromJson(user, UserInfo.class));
        // After the preferences hold the user, the app-wide log-in hook runs with false, so later
        // requests and chat see a logged-in app.
        MainApplication.getMyApp().onUserLogin(false);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs RegistFragment's steps: code to the phone, the code the server kept, then the passwords. */
    public static Activity passSteps(StandInServer server, Intent intent, String phone, String nick, String password) throws Exception {
        // The same screen serves every step; setup() takes it to resumed, and one commit button
        // moves it forward each time.
        Activity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        type(activity, R.id.edit_find_password_phone, phone);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        View next = activity.findViewById(R.id.btn_findpassword_commit);
        // The commit button becomes visible only once the server has answered the code request, so
        // the test waits on that.
        waitFor(() -> next.getVisibility() == View.VISIBLE);

        // The phone field takes the code in the second step; the code is read from the sms_codes
        // row the server stored for this phone.
        type(activity, R.id.edit_find_password_phone, server.store().find("sms_codes", "phone", phone).get("code").getAsString());
        next.performClick();
        // The password fields show only once the server has accepted the code.
        waitFor(() -> activity.findViewById(R.id.edit_findpassword_new_password).getVisibility() == View.VISIBLE);

        type(activity, R.id.edit_regist_nick, nick);
        type(activity, R.id.edit_findpassword_new_password, password);
        type(activity, R.id.edit_findpassword_affirm_password, password);
        next.performClick();
        // The screen finishes by itself after the last answer, and its result must be RESULT_OK.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return activity;
    }

    /** Registers a new user from the login screen, as a user does; the login screen, finished, is returned. */
    public static Activity register(StandInServer server, String phone, String nick) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.tv_login_regist).performClick();
        // The login screen starts registration for a result; the shadow gives the intent it sent,
        // and passSteps runs the screen on it.
        Intent regist = shadowOf(login).getNextStartedActivityForResult().intent;
        passSteps(server, regist, phone, nick, "secret9");
        // Hands RESULT_OK back to the login screen as the system would after the registration
        // screen finished; the login screen then finishes too.
        shadowOf(login).receiveResult(regist, Activity.RESULT_OK, null);
        waitFor(login::isFinishing);
        return login;
    }

    /** The device's position, as the network provider reports it. */
    public static void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) MainApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's LocationManager shadow hands this fix to the listeners registered for
        // updates, such as LocationService's.
        shadowOf(manager).simulateLocation(fix);
    }

    /** Starts the activity; destroyStartedActivities() ends it after the test. */
    public static <T extends Activity> T startActivity(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the activities that startActivity started, with their timers, players and connections. */
    public static void destroyStartedActivities() {
        // answers still on their way reach the screens while they are open, not a later test's
        runPendingAnswers();
        // Each controller goes through pause, stop and destroy in that order, as a real activity
        // leaves the screen.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Emptied so a later call doesn't destroy the same activities twice.
        started.clear();
    }

    /** Runs the main looper until the app's HTTP clients have no request left; gives up after thirty seconds. */
    private static void runPendingAnswers() {
        // The thread pools behind the app's HTTP clients; the casts assume both clients run on a
        // ThreadPoolExecutor.
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add((ThreadPoolExecutor) AsyncHttpManager.getClient().getThreadPool());
        // The NetManager singleton is read by reflection; it is null while nothing has used it,
        // and then its pool has nothing to wait for.
        NetManager net = ReflectionHelpers.getStaticField(NetManager.class, "mInstance");
        if (net != null) {
            pools.add((ThreadPoolExecutor) ReflectionHelpers.<AsyncHttpClient>getField(net, "mAsyncHttpClient").getThreadPool());
        }
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        // two rounds in a row without a request: an answer that asked for more is answered too
        while (quiet < 2 && System.currentTimeMillis() < end) {
            // Delivers answers already posted to the main thread; their callbacks may start new
            // requests.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (ThreadPoolExecutor pool : pools) {
                // A pool counts as busy while a request runs on one of its threads or waits in its
                // queue.
                busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            }
            // Example: rounds seen as busy, idle, busy, idle, idle give quiet 0, 1, 0, 1, 2, and
            // the loop ends after the fifth.
            quiet = busy ? 0 : quiet + 1;
            try {
                // Gives worker threads time to finish and post their answers before the next
                // round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interruption the flag is set again and waiting stops; neither this nor the
                // thirty-second limit fails the test.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A handler on the main thread that keeps a copy of every message it gets. */
    public static Handler handlerKeeping(List<Message> messages) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once handleMessage returns, so a copy is kept
                // rather than msg itself.
                messages.add(Message.obtain(msg));
            }
        };
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts are CommenToast views). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // null until some toast has been shown; the text comes from the toasttext view in the
        // toast's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString();
    }

    /** Runs the main looper until the latest toast shows this text. */
    public static void waitForToast(String text) throws InterruptedException {
        // equals is called on the expected text, so a null toast never matches.
        waitFor(() -> text.equals(toast()));
    }

    /** Empties the app's cache folder, which stays from one test's application to the next. */
    public static void deleteCacheDirectory() {
        DataCleanUtil.deleteFolderFile(Constants.BASE_CACHE_DIR, true);
    }

    /** Runs the main looper's clock this far on. */
    public static void idle(long milliseconds) {
        // Robolectric's paused looper clock is moved on; messages posted with a delay that falls
        // within this time run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time, not looper time, since real worker threads must answer.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so an answer already posted is seen on the
            // first round.
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" only after the condition has been tried at least once past
            // the limit.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Lets worker threads finish before the next round.
            Thread.sleep(20);
        }
    }
}
