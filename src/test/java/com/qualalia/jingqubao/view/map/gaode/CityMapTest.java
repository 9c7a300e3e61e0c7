/*
 * Checks CityMapActivity against the StandInServer. The user's stored destination and position set
 * the title, the camera and which area's resorts are requested. Each resort becomes a map marker,
 * and markers merge or split as the zoom changes. Each test stores a location with locatedIn, or
 * nothing, then calls open, which builds the activity and takes the AMap from its MapView for
 * markerAt and the assertions. Loading is asynchronous, so tests wait for the marker count or idle
 * the main looper before asserting.
 */
package com.qualalia.jingqubao.view.map.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.view.scenic.ResortDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityMapTest {

    /**
     * Both set by open and used by every test after it.
     */
    private CityMapActivity activity;
    private AMap map;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.server();
    }

    /** Where the location service left the user: the destination it found and the position. */
    private void locatedIn(String areaId, String title, double lat, double lng) {
        Destination destination = new Destination();
        destination.setArea_id(areaId);
        destination.setTitle(title);
        // Destination stores its location as "lng,lat", longitude first, while CurLocation takes
        // latitude then longitude.
        destination.setLocation(lng + "," + lat);
        MainApplication.getPreferenceManager().setDestination(destination);
        // Null area and title are passed through as given, as for a position outside every
        // destination.
        MainApplication.getPreferenceManager().setCurLocation(new CurLocation(title, areaId, lat, lng, "", 0f));
    }

    private void open() {
        activity = Robolectric.buildActivity(CityMapActivity.class, CityMapActivity.newIntent(MainApplication.getAppContext())).setup().get();
        map = ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.nav_title)).getText().toString();
    }

    private Marker markerAt(double lat, double lng) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // Exact LatLng equality: a marker is found only at the very doubles its resort was
            // placed with.
            if (marker.getPosition().equals(new LatLng(lat, lng))) {
                return marker;
            }
        }
        // Throwing AssertionError fails the calling test when no marker matches.
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    @Test
    public void showsTheCitysResortsClusteredByZoomAndOpensATappedOne() throws Exception {
        locatedIn("330100", "杭州", 30.2741, 120.1551);
        open();

        assertEquals("杭州", title());
        TestSupport.waitFor(() -> map.getMapScreenMarkers().size() == 2);
        // The camera centres on the stored position at zoom 12.
        assertEquals(new LatLng(30.2741, 120.1551), map.getCameraPosition().target);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        // The loaded resorts are also kept locally through LitePal.
        assertEquals(2, DataSupport.findAll(Scenic.class).size());

        // zoomed out, the two resorts 4.6 km apart share one bubble; zoomed in again they part
        activity.findViewById(R.id.img_nearby_sub).performClick();
        activity.findViewById(R.id.img_nearby_sub).performClick();
        // Two zoom-out clicks take the zoom from 12 to 10. Idling lets the camera move and the
        // markers regroup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10f, map.getCameraPosition().zoom, 0f);
        assertEquals(1, map.getMapScreenMarkers().size());
        activity.findViewById(R.id.img_nearby_add).performClick();
        activity.findViewById(R.id.img_nearby_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getMapScreenMarkers().size());

        map.clickMarker(markerAt(30.2408, 120.1017));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResortDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped marker's resort id and name go into the detail intent as strings.
        assertEquals("176", detail.getStringExtra("scenic_id"));
        assertEquals("灵隐寺", detail.getStringExtra("scenic_name"));
    }

    @Test
    public void aResortPlacedToEightDecimalsOpensFromItsMarkerAndAMarkerOfNoResortOpensNothing() throws Exception {
        JsonObject lingyin = server.store().find("scenics", "scenic_id", "176");
        // Eight-decimal coordinates check that a tapped marker is still matched to its resort at
        // full precision.
        lingyin.addProperty("lat", 30.24081234);
        lingyin.addProperty("lng", 120.10172345);
        locatedIn("330100", "杭州", 30.2741, 120.1551);
        open();
        TestSupport.waitFor(() -> map.getMapScreenMarkers().size() == 2);

        map.clickMarker(markerAt(30.24081234, 120.10172345));
        assertEquals("176", shadowOf(activity).getNextStartedActivity().getStringExtra("scenic_id"));

        // a marker at the user's position, like the location marker
        map.clickMarker(map.addMarker(new MarkerOptions().position(new LatLng(30.2741, 120.1551))));
        // A marker at the user's position belongs to no resort, so tapping it starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLocateButtonMovesTheMapToTheUsersPosition() throws Exception {
        locatedIn("330100", "杭州", 30.2741, 120.1551);
        open();
        TestSupport.waitFor(() -> map.getMapScreenMarkers().size() == 2);

        MainApplication.getPreferenceManager().setCurLocation(new CurLocation("杭州", "330100", 30.246, 120.149, "", 0f));
        // The locate button reads the position stored at click time, not the one stored when the
        // map opened.
        activity.findViewById(R.id.img_nearby_getloc).performClick();

        assertEquals(new LatLng(30.246, 120.149), map.getCameraPosition().target);
    }

    @Test
    public void aPositionOutsideEveryDestinationAsksForNoResorts() throws Exception {
        // what the location service stores for a fix outside every destination and resort
        locatedIn(null, null, 30.5723, 104.0665);
        open();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", title());
        assertTrue(map.getMapScreenMarkers().isEmpty());
        // No resorts are requested, and the camera stays at 0,0 instead of moving to the stored
        // position.
        assertEquals(new LatLng(0, 0), map.getCameraPosition().target);
    }

    @Test
    public void onAFirstStartWithNothingStoredTheMapOpensEmpty() throws Exception {
        // no destination and no position stored yet
        open();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", title());
        assertTrue(map.getMapScreenMarkers().isEmpty());
        activity.findViewById(R.id.img_nearby_getloc).performClick();
        // With no stored position, the locate button only shows the no_location toast.
        assertEquals(activity.getString(R.string.no_location), TestSupport.toast());
    }

    @Test
    public void anAreaWithoutResortsShowsTheServersMessage() throws Exception {
        locatedIn("510100", "成都", 30.5723, 104.0665);
        open();

        // For an area with no resorts, the server's message is shown as a toast and no markers are
        // added.
        TestSupport.waitForToast("暂无景区");
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
