/*
 * Covers browsing areas and spots against StandInServer: the recommendation screen storing a
 * destination, the resort list following the stored destination and its broadcast, the search
 * screen, the resort and spot detail screens, praising a suggestion and sharing. Destinations pass
 * through the preference manager, and screens are built with Robolectric and filled from
 * asynchronous server answers, so most checks first wait for an adapter or a toast. setUp makes
 * binding to AudioServiceNew return a started service's binder for the screens that bind it. The
 * helpers read adapters by view id and click a row the way its screen listens for it.
 */
package com.qualalia.jingqubao.view.scenic;

import static com.qualalia.jingqubao.TestSupport.text;
import static com.qualalia.jingqubao.TestSupport.toast;
import static com.qualalia.jingqubao.TestSupport.waitFor;
import static com.qualalia.jingqubao.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.NewMsgEvent;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.view.lvtu.LvTuActivity;
import com.qualalia.jingqubao.view.share.ShareDialog;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.share.SharePlatform;

@RunWith(RobolectricTestRunner.class)
public class ScenicBrowsingTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // the system binds the manifest's audio service for the screens that ask for it
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioServiceNew.class),
                Robolectric.setupService(AudioServiceNew.class).onBind(new Intent()));
    }

    /**
     * Null until the screen's answer has set an adapter, which the waits poll for.
     */
    private static ListAdapter adapter(Activity activity, int id) {
        return (ListAdapter) ((AdapterView<?>) activity.findViewById(id)).getAdapter();
    }

    /**
     * Some adapters put an OnClickListener on the row view, others rely on the AdapterView's item
     * listener; a freshly bound row (no convertView) is clicked through whichever is set, with the
     * position also used as the id.
     */
    private static void clickItem(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }

    /**
     * Stores the destination the resort list reads when it starts and again on the destination
     * broadcast.
     */
    private static void setDestination(String areaId, String title, String location) {
        Destination destination = new Destination();
        destination.setArea_id(areaId);
        destination.setTitle(title);
        destination.setLocation(location);
        MainApplication.getPreferenceManager().setDestination(destination);
    }

    @Test
    public void choosingARecommendedDestinationStoresItAndTellsTheResortList() throws Exception {
        Activity activity = Robolectric.buildActivity(MainRecommendationActivity.class,
                MainRecommendationActivity.newIntent(app, MainRecommendationActivity.FLAG_OTHER)).setup().get();
        waitFor(() -> adapter(activity, R.id.lv_recommendation) != null);
        assertEquals(3, adapter(activity, R.id.lv_recommendation).getCount());
        CurLocation located = new CurLocation();
        located.setCity("杭州");
        // The posted CurLocation reaches the screen during post, so the label is checked without a
        // wait.
        EventBus.getDefault().post(located);
        assertEquals("杭州", text(activity, R.id.tv_now_location));

        // Position 2 is the recommendation whose destination has area id 450300 and title 桂林.
        clickItem(activity, R.id.lv_recommendation, 2);

        assertEquals("450300", MainApplication.getPreferenceManager().getDestination().getArea_id());
        assertEquals("桂林", MainApplication.getPreferenceManager().getDestination().getTitle());
        // The first broadcast sent is the destination action that the resort list listens for.
        assertEquals("com.qualalia.jingqubao.action.destination",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theResortListShowsTheDestinationsAreasNearestFirstAndFollowsAChange() throws Exception {
        setDestination("330100", "杭州", "120.1551,30.2741");
        Activity activity = Robolectric.buildActivity(ResortListActivity.class).setup().get();
        // Destination 330100 has two areas, so the wait is for the full list, not just an adapter.
        waitFor(() -> adapter(activity, R.id.lv_resorts) != null && adapter(activity, R.id.lv_resorts).getCount() == 2);

        assertEquals("杭州", text(activity, R.id.tv_resort_list_title));
        assertEquals("西湖风景区", ((Scenic) adapter(activity, R.id.lv_resorts).getItem(0)).getScenic_region_name());
        assertEquals("灵隐寺", ((Scenic) adapter(activity, R.id.lv_resorts).getItem(1)).getScenic_region_name());
        View row = adapter(activity, R.id.lv_resorts).getView(0, null, null);
        // Rows are ordered by this distance, nearest first, which is why 西湖风景区 comes before 灵隐寺.
        assertEquals("距您3.0公里", ((TextView) row.findViewById(R.id.tv_resort_distance)).getText().toString());
        // The listed areas are also saved locally, one Scenic row each.
        assertEquals(2, DataSupport.findAll(Scenic.class).size());

        clickItem(activity, R.id.lv_resorts, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResortDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 opens the detail of area 176 through the scenic_id extra.
        assertEquals("176", detail.getStringExtra("scenic_id"));

        setDestination("110100", "北京", "116.4074,39.9042");
        // Changing the stored destination alone does not reload the list; this broadcast makes it
        // load 北京, which has one area.
        app.sendBroadcast(new Intent("com.qualalia.jingqubao.action.destination"));
        waitFor(() -> adapter(activity, R.id.lv_resorts).getCount() == 1);
        assertEquals("北京", text(activity, R.id.tv_resort_list_title));
        assertEquals("故宫博物院", ((Scenic) adapter(activity, R.id.lv_resorts).getItem(0)).getScenic_region_name());
    }

    @Test
    public void withoutADestinationTheResortListsRetryAndJourneyWork() throws Exception {
        // no destination yet (the location is pending), and no network at the start
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be given back after the offline start.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(ResortListActivity.class).setup().get();
        // With no active network the list shows the reload layout instead of asking the server.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_reload).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // every area is listed
        activity.findViewById(R.id.tv_reload).performClick();
        // With the network back and no destination stored, the reload lists all four areas.
        waitFor(() -> adapter(activity, R.id.lv_resorts) != null && adapter(activity, R.id.lv_resorts).getCount() == 4);

        activity.findViewById(R.id.img_journey).performClick();
        Intent journey = shadowOf(activity).getNextStartedActivity();
        assertEquals(LvTuActivity.class.getName(), journey.getComponent().getClassName());
        // With no destination the journey screen is opened with id "0".
        assertEquals("0", journey.getStringExtra("id"));
    }

    @Test
    public void theNewMessageBadgeFollowsTheCount() throws Exception {
        setDestination("330100", "杭州", "120.1551,30.2741");
        Activity activity = Robolectric.buildActivity(ResortListActivity.class).setup().get();
        View badge = activity.findViewById(R.id.view_new_message);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // A count above zero shows the badge and zero hides it; the event reaches the screen
        // during post, so no wait is needed.
        EventBus.getDefault().post(new NewMsgEvent(2));
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(new NewMsgEvent(0));
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void theResortListsSearchFindsAnAreaByNameAndOpensIt() throws Exception {
        setDestination("330100", "杭州", "120.1551,30.2741");
        Activity list = Robolectric.buildActivity(ResortListActivity.class).setup().get();
        assertEquals("搜索", text(list, R.id.tv_resort_list_search));
        list.findViewById(R.id.tv_resort_list_search).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchResortActivity.class.getName(), search.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SearchResortActivity.class, search).setup().get();
        ((TextView) activity.findViewById(R.id.edit_search)).setText("西湖");
        // Once the box holds text the cancel label reads 搜索, so the same view searches instead of
        // closing the screen.
        assertEquals("搜索", text(activity, R.id.tv_city_cancel));
        activity.findViewById(R.id.tv_city_cancel).performClick();
        waitFor(() -> adapter(activity, R.id.lv_search_resort) != null);

        // 西湖风景区 by its name, 灵隐寺 by its address in 西湖区
        assertEquals(2, adapter(activity, R.id.lv_search_resort).getCount());
        clickItem(activity, R.id.lv_search_resort, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The first result carries both the area id and its name into the detail intent.
        assertEquals("175", detail.getStringExtra("scenic_id"));
        assertEquals("西湖风景区", detail.getStringExtra("scenic_name"));
    }

    @Test
    public void aSearchThatFindsNothingSaysNoDataCame() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchResortActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit_search)).setText("长城");
        activity.findViewById(R.id.tv_city_cancel).performClick();
        waitForToast("未获取到数据");
        // No matches: a toast and no adapter set at all.
        assertNull(adapter(activity, R.id.lv_search_resort));
    }

    @Test
    public void anEmptySearchKeyIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchResortActivity.class).setup().get();
        // blank: the label stays "cancel", which closes the screen
        activity.findViewById(R.id.tv_city_cancel).performClick();
        assertTrue(activity.isFinishing());

        Activity again = Robolectric.buildActivity(SearchResortActivity.class).setup().get();
        ((TextView) again.findViewById(R.id.edit_search)).setText("  ");
        // A key of only spaces still turns the label to 搜索, but the search is refused with a toast
        // and no adapter is set.
        again.findViewById(R.id.tv_city_cancel).performClick();
        waitForToast("请输入关键字");
        assertNull(adapter(again, R.id.lv_search_resort));
    }

    @Test
    public void theResortDetailShowsTheAreaItsHotSpotsAndSuggestionsAndKeepsItsSpots() throws Exception {
        Activity activity = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "175", "西湖风景区")).setup().get();
        waitFor(() -> adapter(activity, R.id.gv_resort_hot_spot) != null);

        assertEquals("西湖风景区", text(activity, R.id.nav_title));
        // Title, suggested time and service line come from the area's answer; three hot spots and
        // two suggestions are listed.
        assertEquals("建议游玩时间：4小时", text(activity, R.id.tv_suggest_tour_time));
        assertEquals("0571-87179617", text(activity, R.id.tv_service_line));
        assertEquals(3, adapter(activity, R.id.gv_resort_hot_spot).getCount());
        assertEquals(2, adapter(activity, R.id.lv_resort_tour_suggest).getCount());
        // The spots are saved after the screen is filled, so they are waited for apart from the
        // adapter.
        waitFor(() -> DataSupport.findAll(Spot.class).size() == 4);

        clickItem(activity, R.id.gv_resort_hot_spot, 2);
        Intent spot = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), spot.getComponent().getClassName());
        // Hot spot 2 is spot 1753.
        assertEquals("1753", spot.getStringExtra("spot_id"));

        activity.findViewById(R.id.tv_scenic_detail_all_spot).performClick();
        // The all-spots link carries the area id to the spot list.
        assertEquals("175", shadowOf(activity).getNextStartedActivity().getStringExtra("scenic_id"));
    }

    @Test
    public void aSuggestionIsPraisedAndThePraiseTakenBack() throws Exception {
        // The praise is sent as the seed user.
        TestSupport.logInSeedUser(server);
        Activity activity = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "175", "西湖风景区")).setup().get();
        waitFor(() -> adapter(activity, R.id.lv_resort_tour_suggest) != null);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lv_resort_tour_suggest);
        View row = list.getAdapter().getView(0, null, list);
        TextView praise = (TextView) row.findViewById(R.id.img_resortdetail_praise);
        assertEquals("12", praise.getText().toString());

        praise.performClick();
        // The count only rises after the server's answer, which also stores one praise record.
        waitFor(() -> "13".equals(praise.getText().toString()));
        assertEquals(1, server.store().list("praises").size());
        // scrolled off and back, the row is bound again from its suggestion
        list.getAdapter().getView(0, row, list);
        assertEquals("13", praise.getText().toString());

        praise.performClick();
        // A second click takes the praise back: the count returns to 12 and the record is removed
        // from the store.
        waitFor(() -> "12".equals(praise.getText().toString()));
        assertEquals(0, server.store().list("praises").size());
    }

    @Test
    public void aRecycledSuggestionRowShowsItsPictureAndPraise() throws Exception {
        // A copy of experience 1 under id 6, added before the screen opens, gives the list a third
        // suggestion; deepCopy leaves the original record unchanged.
        JsonObject third = server.store().find("experiences", "id", "1").deepCopy();
        third.addProperty("id", "6");
        server.store().list("experiences").add(third);
        Activity activity = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "175", "西湖风景区")).setup().get();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lv_resort_tour_suggest);
        // Waits for three laid-out children, not just an adapter, since the check is on child
        // views.
        waitFor(() -> list.getChildCount() == 3);

        // the list measures the rows in one view, which the second row (no picture) hid; the first is laid out in it
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_resortdetail_toursuggest).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_resortdetail_praise).getVisibility());
        // The second row has no picture, and its praise view is hidden too.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_resortdetail_praise).getVisibility());
    }

    @Test
    public void anUnknownScenicIdShowsTheServersAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "999", "无")).setup().get();
        waitForToast("景区不存在");
        // The server's message for an unknown id is shown as it comes, and no hot spot adapter is
        // set.
        assertNull(adapter(activity, R.id.gv_resort_hot_spot));

        // nothing to share yet
        activity.findViewById(R.id.nav_option).performClick();
        assertEquals("暂无分享信息", toast());
    }

    @Test
    public void theResortIsSharedThroughTheShareDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "175", "西湖风景区")).setup().get();
        waitFor(() -> adapter(activity, R.id.gv_resort_hot_spot) != null);
        activity.findViewById(R.id.nav_option).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Sharing opens ShareDialog as its own activity, started from the intent captured here.
        assertEquals(ShareDialog.class.getName(), intent.getComponent().getClassName());

        Activity dialog = Robolectric.buildActivity(ShareDialog.class, intent).setup().get();
        // SharePlatform.sent is static and outlives tests, so it is cleared to count only this
        // share.
        SharePlatform.sent.clear();
        dialog.findViewById(R.id.tv_share_wechat_moments).performClick();
        assertEquals(1, SharePlatform.sent.size());
        assertEquals(SharePlatform.WECHAT_MOMENTS, SharePlatform.sent.get(0)[0]);
        // Each entry holds the platform first and the shared title second.
        assertEquals("西湖风景区", SharePlatform.sent.get(0)[1]);
        assertEquals("分享成功", toast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theSpotListKeepsTheSpotsAndOpensOne() throws Exception {
        Activity activity = Robolectric.buildActivity(SpotListActivity.class,
                SpotListActivity.newIntent(app, "175")).setup().get();
        waitFor(() -> adapter(activity, R.id.lv_resorts) != null);

        assertEquals(4, adapter(activity, R.id.lv_resorts).getCount());
        // Four spots listed and the same four saved locally.
        assertEquals(4, DataSupport.findAll(Spot.class).size());
        clickItem(activity, R.id.lv_resorts, 1);
        Intent spot = shadowOf(activity).getNextStartedActivity();
        assertEquals("1752", spot.getStringExtra("spot_id"));
        // Row 1 is spot 1752; its id and name both go into the detail intent.
        assertEquals("苏堤春晓", spot.getStringExtra("spot_name"));
    }

    @Test
    public void theSpotDetailShowsTheSpot() throws Exception {
        Activity activity = Robolectric.buildActivity(SpotDetailActivity.class,
                SpotDetailActivity.newIntent(app, "1753", "雷峰塔")).setup().get();
        waitFor(() -> adapter(activity, R.id.lv_spot_tour_suggest) != null);

        assertEquals("雷峰塔", text(activity, R.id.nav_title));
        assertEquals("0571-87982111", text(activity, R.id.tv_spot_service_line));
        // Title, service line and one suggestion come from spot 1753's answer.
        assertEquals(1, adapter(activity, R.id.lv_spot_tour_suggest).getCount());
    }

    @Test
    public void anUnknownSpotShowsTheServersAnswer() throws Exception {
        Robolectric.buildActivity(SpotDetailActivity.class, SpotDetailActivity.newIntent(app, "9999", "无")).setup();
        // An unknown spot id shows the server's message as a toast.
        waitForToast("景点不存在");
    }
}
