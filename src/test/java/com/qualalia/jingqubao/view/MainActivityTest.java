/*
 * Tests MainActivity under Robolectric, through intents built with newIntent or the launcher. It
 * covers the sliding menu, the content fragment, and back presses that close the menu, return to
 * the list and then ask twice before exit. It also covers the launch path through the
 * recommendation screen, the cache size shown and cleared from the menu, and an offline start.
 * User handling is checked too: a logged-in start fetching and showing the user, a stale token's
 * toast, and a logout that clears the preferences and posts one UserLoginEvent.
 */
package com.qualalia.jingqubao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.LocationService;
import com.qualalia.jingqubao.util.AppExitUtil;
import com.qualalia.jingqubao.view.scenic.MainRecommendationActivity;
import com.qualalia.jingqubao.view.scenic.ResortDetailFragment;
import com.qualalia.jingqubao.view.scenic.ResortListFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    /**
     * Public and static so the EventBus can find and call onEvent on an instance registered from
     * the test.
     */
    public static class LoginEvents {
        final List<UserLoginEvent> events = new ArrayList<>();

        public void onEvent(UserLoginEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // AppExitUtil keeps the time of the last back press in a static field.
        ReflectionHelpers.setStaticField(AppExitUtil.class, "mExitTime", 0L);
    }

    /**
     * type chooses the screen shown in the content frame; setup() takes the activity to resumed.
     */
    private MainActivity start(int type) {
        return Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    private String nick(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString();
    }

    @Test
    public void startShowsTheMenuAndTheChosenScreenAndBackAsksTwiceToExit() {
        MainActivity activity = start(MainActivity.RESORT_DETAIL);
        assertEquals(activity.getString(R.string.no_login), nick(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_exit).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ResortDetailFragment);
        // Starting the activity also starts LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.getSlidingMenu().showMenu();
        activity.onBackPressed();
        // With the menu open, back closes the menu and does nothing else.
        assertFalse(activity.getSlidingMenu().isMenuShowing());

        activity.onBackPressed();
        // The fragment switch is committed through the looper, so it is idled before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ResortListFragment);
        activity.onBackPressed();
        // The first back on the list only shows the exit tip.
        assertEquals(activity.getString(R.string.app_exit_tip), TestSupport.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second press right after finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLauncherGoesThroughTheFirstScreenToTheAreaTheUserIsIn() throws Exception {
        CurLocation here = new CurLocation();
        here.setLongitude(120.150);
        here.setLatitude(30.247);
        // A stored position near the resort that the server puts in area 330100.
        MainApplication.getPreferenceManager().setCurLocation(here);
        Context app = RuntimeEnvironment.getApplication();
        MainActivity launched = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The launcher intent makes MainActivity finish at once and start the recommendation
        // screen with FROM set to FLAG_MAIN.
        assertTrue(launched.isFinishing());
        Intent first = shadowOf(launched).getNextStartedActivity();
        assertEquals(MainRecommendationActivity.FLAG_MAIN, first.getIntExtra(MainRecommendationActivity.FROM, 0));

        Activity recommendation = Robolectric.buildActivity(MainRecommendationActivity.class, first).setup().get();
        // The recommendation screen finishes once the server has placed the user in an area.
        TestSupport.waitFor(recommendation::isFinishing);
        Intent inArea = shadowOf(recommendation).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), inArea.getComponent().getClassName());
        assertEquals(MainActivity.RESORT_DETAIL, inArea.getIntExtra(MainActivity.SHOW_TYPE, 0));
        assertEquals("330100", MainApplication.getPreferenceManager().getDestination().getArea_id());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, inArea).setup().get();
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(detail instanceof ResortDetailFragment);
        // The resort of that area reaches the detail fragment as its scenic_id and scenic_name
        // arguments.
        assertEquals("175", detail.getArguments().getString("scenic_id"));
        assertEquals("西湖风景区", detail.getArguments().getString("scenic_name"));
    }

    @Test
    public void theMenuShowsTheCacheSizeAndClearsTheCache() throws Exception {
        // The cache folder outlives one test's application, so it is emptied first.
        TestSupport.deleteCacheDirectory();
        File cached = new File(Constants.IMG_CACHE_DIR, "picture.jpg");
        cached.getParentFile().mkdirs();
        // 3 * 1024 * 1024 / 2 is 1,572,864 bytes, which the menu shows as "1.5MB".
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 / 2]);
        MainActivity activity = start(0);
        TextView cache = (TextView) activity.findViewById(R.id.tv_cache);
        assertEquals("1.5MB", cache.getText().toString());

        activity.findViewById(R.id.lay_left_menu_clear_cache).performClick();
        // The click clears the folder and the label at once, with no waiting.
        assertFalse(cached.exists());
        assertEquals("0MB", cache.getText().toString());
    }

    @Test
    public void startWithoutNetworkSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.logInSeedUser(server);
        MainActivity activity = start(0);
        assertEquals(activity.getString(R.string.check_net), TestSupport.toast());
        // A token is stored, yet without a network the user is never fetched.
        assertNull(MainApplication.getPreferenceManager().getUserInfo());
    }

    @Test
    public void loggedInStartFetchesAndShowsTheUser() throws Exception {
        TestSupport.logInSeedUser(server);
        MainActivity activity = start(0);
        // The nick shows only once the user has come back from the server.
        TestSupport.waitFor(() -> "小游".equals(nick(activity)));
        assertEquals("小游", MainApplication.getPreferenceManager().getUserInfo().getUname());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_exit).getVisibility());
    }

    @Test
    public void loggedInStartWithAStaleTokenToastsTheAnswer() throws Exception {
        TestSupport.logInSeedUser(server);
        // A second server log-in for the same user leaves the token in the preferences stale.
        server.store().login("13800000001", "travel123");
        start(0);
        TestSupport.waitFor(() -> TestSupport.toast() != null);
        // The server's refusal message is toasted as it came.
        assertEquals("认证失败", TestSupport.toast());
    }

    @Test
    public void logoutClearsTheUserAndTellsTheApp() throws Exception {
        TestSupport.logInSeedUser(server);
        MainActivity activity = start(0);
        TestSupport.waitFor(() -> "小游".equals(nick(activity)));
        LoginEvents listener = new LoginEvents();
        // Registered after the start, so only the logout's event is counted.
        EventBus.getDefault().register(listener);
        activity.findViewById(R.id.tv_exit).performClick();
        PreferencesManager manager = MainApplication.getPreferenceManager();
        // The click clears the token and the user at once.
        assertNull(manager.getToken());
        assertNull(manager.getUserInfo());
        assertEquals(activity.getString(R.string.no_login), nick(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(1, listener.events.size());
    }
}
