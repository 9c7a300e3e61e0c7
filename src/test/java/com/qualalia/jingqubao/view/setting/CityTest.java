/*
 * Drives the city picker screen against the test server's seeded cities. setUp builds CityActivity
 * and waits until its list holds all seven cities, and each test then checks the pinyin order, the
 * side bar's jump to a letter, the search filter and the result the screen finishes with. The
 * empty-list test first clears the server's stored cities and then builds a second activity,
 * because the list must change before that activity loads its data.
 */
package com.qualalia.jingqubao.view.setting;

import static com.qualalia.jingqubao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.model.ui.City;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.util.PinyinComparator;
import com.qualalia.jingqubao.view.widget.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    private Activity activity;
    private ListView list;

    private StandInServer server;

    @Before
    public void openCities() throws Exception {
        // The server is obtained before any activity is built, so the cities each activity loads
        // come from this server's store, which the empty-list test edits.
        server = TestSupport.server();
        activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_city);
        // Loading is asynchronous, so tests start only once the adapter exists and holds the seven
        // seeded cities that the assertions below index into, with title(6) the last.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
    }

    /**
     * Positions refer to the adapter's current, possibly filtered, items, so after a search
     * title(0) is the first match.
     */
    private String title(int position) {
        return ((City) list.getAdapter().getItem(position)).getTitle();
    }

    /** A touch in the middle of "X", the 24th letter of the side bar. */
    private static void touchX(Activity activity) {
        SideBar sideBar = (SideBar) activity.findViewById(R.id.siderbar);
        // The bar's height is split evenly among SideBar.LETTERS, and 23.5 is the middle of slot
        // index 23. For example, a height of 540 over 27 letters gives 20 px slots, so y = 470,
        // inside slot 23 (460 to 480).
        float y = sideBar.getHeight() * 23.5f / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x = 5 with meta state 0, so the side bar's response to the
        // down event alone is what the tests check.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Runs the main looper's queued work so that anything the touch posted, such as the list
        // jump, is done before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void citiesAreSortedByPinyinAndTheSideBarJumpsToALetter() {
        // Pinyin order puts bei, cheng and gui first, and 西安 (xi) last of the seven.
        assertEquals("北京", title(0));
        assertEquals("成都", title(1));
        assertEquals("桂林", title(2));
        assertEquals("西安", title(6));

        touchX(activity);
        TextView index = (TextView) activity.findViewById(R.id.tv_index_dialog);
        assertEquals("X", index.getText().toString());
        assertEquals(View.VISIBLE, index.getVisibility());
        // Touching X selects 西安 at position 6, the first city under that letter.
        assertEquals(6, list.getSelectedItemPosition());
    }

    @Test
    public void withNoCitiesTheSearchAndTheSideBarFindNothing() throws Exception {
        // Emptying the returned array changes what the server answers to the new activity built
        // below.
        JsonArray cities = server.store().list("cities");
        while (cities.size() > 0) {
            cities.remove(0);
        }
        Activity empty = Robolectric.buildActivity(CityActivity.class).setup().get();
        // An empty answer gives this toast instead of a filled list.
        TestSupport.waitForToast("未获取到数据");

        // With no cities the side bar still shows the touched letter, and the search below leaves
        // an empty adapter instead of failing.
        touchX(empty);
        assertEquals("X", ((TextView) empty.findViewById(R.id.tv_index_dialog)).getText().toString());
        ((EditText) empty.findViewById(R.id.edit_search)).setText("州");
        ListView found = (ListView) empty.findViewById(R.id.lv_city);
        assertEquals(0, found.getAdapter().getCount());
    }

    @Test
    public void theSearchBoxFiltersAndTheChoiceGoesBack() {
        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        // 州 matches two names, 杭州 and 苏州, which stay in pinyin order (hang before su).
        search.setText("州");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("杭州", title(0));
        assertEquals("苏州", title(1));

        // The clear button drops the filter, and all seven cities come back.
        activity.findViewById(R.id.img_search_delete).performClick();
        assertEquals(7, list.getAdapter().getCount());

        search.setText("杭");
        // Builds row 0 of the filtered list, 杭州, through the adapter so that its name view's click
        // listener can be fired directly.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_city_name).performClick();
        // Picking a city finishes the screen with RESULT_OK and puts the name in the result intent
        // under CityFragment.CITY.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra(CityFragment.CITY));
    }

    @Test
    public void twoCitiesUnderHashSortAsEqual() {
        // Both cities carry "#" as their letter, and the comparator must give 0 for them.
        City one = new City();
        one.setFirstLetter("#");
        City other = new City();
        other.setFirstLetter("#");
        assertEquals(0, new PinyinComparator().compare(one, other));
    }
}
