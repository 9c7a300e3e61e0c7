/*
 * Covers the activity features tied to the current location and the logged-in user. These are the
 * activity list popup and the WebviewActivity page it opens, BonusRainActivity's rain bonus caught
 * at most once per hour, its login and missing-area branches, the release of its scheduled work,
 * and the ticket bonus offered from SpotDetailActivity and fetched through ActiveController. setUp
 * gives every test a fresh server and a fixed current location. Local state lives in the LitePal
 * store and is read through Active and Bonus, while server effects are read from server.store().
 */
package com.qualalia.jingqubao.view.active;

import static com.qualalia.jingqubao.TestSupport.text;
import static com.qualalia.jingqubao.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.TicketEvent;
import com.qualalia.jingqubao.logical.ActiveController;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.LocationService;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.view.WebviewActivity;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.scenic.MainRecommendationActivity;
import com.qualalia.jingqubao.view.scenic.SpotDetailActivity;
import com.qualalia.jingqubao.view.share.ShareDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

/** Activities: the list and its pages, the bonus rain and the ticket bonus against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Fixed position stored before any screen is built; the rain request reports it, so the
        // recorded pick's lat is 39.8822.
        MainApplication.getPreferenceManager().setCurLocation(new CurLocation("北京", "010", 39.8822, 116.4065, "天坛", 0));
    }

    /**
     * Builds and resumes a BonusRainActivity for the given intent.
     */
    private static Activity rain(Intent intent) {
        return Robolectric.buildActivity(BonusRainActivity.class, intent).setup().get();
    }

    /** The activities as the location service downloads them into the local store. */
    private static void downloadActives() throws Exception {
        // Creating the service is enough to start its download, and the store's two Active rows
        // mark its end.
        Robolectric.buildService(LocationService.class).create();
        TestSupport.waitFor(() -> DataSupport.findAll(Active.class).size() == 2);
    }

    @Test
    public void activityListOpensAnActivitysPageWhoseShareIsOffered() throws Exception {
        // The list and page need a logged-in user known to the app, not just one in the server
        // store.
        TestSupport.logInSeedUserAndTellTheApp(server);
        downloadActives();
        Activity activity = Robolectric.buildActivity(MainRecommendationActivity.class,
                MainRecommendationActivity.newIntent(RuntimeEnvironment.getApplication(), MainRecommendationActivity.FLAG_OTHER)).setup().get();
        activity.findViewById(R.id.img_active).performClick();

        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof ActiveWindow && window.isShowing());
        ListView list = (ListView) window.getContentView().findViewById(R.id.lv_active);
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two rows is not relied on: both are checked for the running status, and
        // the row titled 积分红包 is found by its title.
        int rain = -1;
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_active_status)).getText().toString());
            if ("积分红包".equals(((TextView) row.findViewById(R.id.tv_active_title)).getText().toString())) {
                rain = i;
            }
        }
        list.getAdapter().getView(rain, null, list).findViewById(R.id.img_btn_detail).performClick();
        // Opening a detail dismisses the popup before the page starts.
        assertFalse(window.isShowing());

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page kind travels in the intent flags, and the activity id travels in the act_id
        // extra.
        assertEquals(WebviewActivity.FLAG_ACTIVE, page.getFlags());
        assertEquals("2", page.getStringExtra("act_id"));
        Activity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        // Clicks the share option until it starts a screen, since the share only arrives after the
        // page's request returns.
        TestSupport.waitFor(() -> {
            web.findViewById(R.id.nav_option).performClick();
            return shadowOf(web).peekNextStartedActivity() != null;
        });
        Share share = (Share) shadowOf(web).getNextStartedActivity().getSerializableExtra(ShareDialog.SHARE);
        assertEquals("我在景区宝抢到了红包，快来一起抢", share.getText());
    }

    @Test
    public void rainBonusIsCaughtAndTheHourMarkedGot() throws Exception {
        TestSupport.logInSeedUserAndTellTheApp(server);
        // A local Bonus row for this area, hour and type exists before the catch, and the catch
        // then sets its is_get to 1.
        Bonus.save("175", DateUtil.getYMDH(), Bonus.TYPE_RAIN);
        Activity activity = rain(BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), "175", BonusRainActivity.FLAG_RAIN));

        activity.findViewById(R.id.lay_bonus_rain).performClick();
        // The caught amount shows as 5.00 once the server answers.
        TestSupport.waitFor(() -> "5.00".equals(text(activity, R.id.tv_bonus_num)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_bonus_cancel).getVisibility());
        assertEquals(1, Bonus.find("175", DateUtil.getYMDH(), Bonus.TYPE_RAIN).getIs_get());
        // The server recorded the pick for uid 1, the seed user, with the latitude from setUp.
        JsonObject pick = server.store().list("rain_picks").get(0).getAsJsonObject();
        assertEquals(1, pick.get("uid").getAsInt());
        assertEquals("39.8822", pick.get("lat").getAsString());
        // The cancel image is visible only after a catch, and it closes the screen.
        activity.findViewById(R.id.img_bonus_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rainBonusAskedTwiceInAnHourIsRefused() throws Exception {
        TestSupport.logInSeedUserAndTellTheApp(server);
        Activity activity = rain(BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), "175", BonusRainActivity.FLAG_RAIN));
        View rainView = activity.findViewById(R.id.lay_bonus_rain);
        rainView.performClick();
        TestSupport.waitFor(() -> "5.00".equals(text(activity, R.id.tv_bonus_num)));

        // A second catch in the same hour is refused with a toast, the view stops taking clicks,
        // and the server records no second pick.
        rainView.performClick();
        waitForToast("这个小时的红包已经领过了");
        assertFalse(rainView.isClickable());
        assertEquals(1, server.store().list("rain_picks").size());
    }

    @Test
    public void loggedOutUserIsSentToLoginAndLeavesWhenItIsCancelled() throws Exception {
        // No login here, so the click asks for one instead of calling the server.
        Activity activity = rain(BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), "175", BonusRainActivity.FLAG_RAIN));
        activity.findViewById(R.id.lay_bonus_rain).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Cancelling the login finishes the screen without any pick.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(0, server.store().list("rain_picks").size());
    }

    @Test
    public void rainWithoutAnAreaAsksForNothing() throws Exception {
        TestSupport.logInSeedUserAndTellTheApp(server);
        // A null area id is refused locally with a toast and no request.
        Activity activity = rain(BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), null, BonusRainActivity.FLAG_RAIN));
        activity.findViewById(R.id.lay_bonus_rain).performClick();
        assertEquals("没有景区信息", TestSupport.toast());
        assertEquals(0, server.store().list("rain_picks").size());
    }

    @Test
    public void aClosedRainScreenStopsFollowingTheLocation() {
        ActivityController<BonusRainActivity> controller = Robolectric.buildActivity(BonusRainActivity.class,
                BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), "175", BonusRainActivity.FLAG_RAIN)).setup();
        // Takes the screen through its whole teardown so that it releases whatever it scheduled on
        // the main looper.
        controller.pause().stop().destroy();
        TestSupport.idle(10000);
        // After idling, nothing may remain scheduled on the main looper; a leftover callback would
        // show a later task time.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void ticketBoxAtASpotOpensTheTicketBonusWhichIsTakenOnce() throws Exception {
        TestSupport.logInSeedUserAndTellTheApp(server);
        downloadActives();
        List<RespGetBonusTicket> answers = new ArrayList<>();
        // Collects only MSG_GET_BONUS_TICKET replies, in the order they arrive on the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ActiveController.MSG_GET_BONUS_TICKET) {
                    answers.add((RespGetBonusTicket) msg.obj);
                }
            }
        };
        ActiveController controller = new ActiveController(RuntimeEnvironment.getApplication(), handler);
        controller.getBonusTicket(RuntimeEnvironment.getApplication(), "301");
        TestSupport.waitFor(() -> answers.size() == 1);
        // Before any catch, area 301 offers three tickets.
        assertEquals(3, answers.get(0).data.size());

        Activity spot = Robolectric.buildActivity(SpotDetailActivity.class,
                SpotDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "3012", "乾清宫")).setup().get();
        // Waits for the spot's details to load so that the ticket event finds the spot ready.
        TestSupport.waitFor(() -> text(spot, R.id.tv_spot_service_line).length() > 0);
        // Posting TicketEvent makes the spot screen start BonusRainActivity in ticket mode for
        // this spot.
        EventBus.getDefault().post(new TicketEvent());
        Intent intent = shadowOf(spot).getNextStartedActivity();
        assertEquals(BonusRainActivity.FLAG_TICKET, intent.getFlags());
        assertEquals("3012", intent.getStringExtra("spot_id"));
        // The ticket Bonus row exists but is not yet taken.
        assertEquals(0, Bonus.find("301", DateUtil.getYMDH(), Bonus.TYPE_TICKET).getIs_get());

        Activity activity = rain(intent);
        activity.findViewById(R.id.lay_bonus_rain).performClick();
        // The ticket bonus shows 20.00 and marks the row taken, and the server assigns ticket
        // TK0003 to uid 1.
        TestSupport.waitFor(() -> "20.00".equals(text(activity, R.id.tv_bonus_num)));
        assertEquals(1, Bonus.find("301", DateUtil.getYMDH(), Bonus.TYPE_TICKET).getIs_get());
        assertEquals("1", server.store().find("tickets", "bonus_sn", "TK0003").get("uid").getAsString());
        // Asking again returns one ticket fewer, two instead of three.
        controller.getBonusTicket(RuntimeEnvironment.getApplication(), "301");
        TestSupport.waitFor(() -> answers.size() == 2);
        assertEquals(2, answers.get(1).data.size());

        // A second catch of the same ticket bonus is refused with a toast.
        activity.findViewById(R.id.lay_bonus_rain).performClick();
        waitForToast("这里的卡券已经领过了");
    }
}
