/*
 * Runs the resort map screen under Robolectric against the test server's store. Each test seeds or
 * changes store records, opens ResortMapActivity through openMap, waits until the map has loaded,
 * and then checks unpacked files, popups, started intents or toasts. The nested shadow classes
 * replace engine calls, so a tap can report a chosen marker tag, topology and geometry requests
 * can be recorded, and bird placements can be collected. Their state is static and outlives a
 * single test, so setUp clears it. nextStarted consumes the started-activity queue, so each intent
 * can be found only once per activity.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import static com.qualalia.jingqubao.TestSupport.idle;
import static com.qualalia.jingqubao.TestSupport.startActivity;
import static com.qualalia.jingqubao.TestSupport.text;
import static com.qualalia.jingqubao.TestSupport.toast;
import static com.qualalia.jingqubao.TestSupport.waitFor;
import static com.qualalia.jingqubao.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.vellerio.ehotturbo.android.eMyGeoEvent;
import cn.vellerio.ehotturbo.android.eMyLayer;
import cn.vellerio.ehotturbo.android.eMyMap;
import cn.vellerio.ehotturbo.android.eMyTopology;
import cn.vellerio.ehotturbo.android.eMyTrackingLayer;
import cn.vellerio.ehotturbo.android.eMyTransform;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.ResponseFilter;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.LocationService;
import com.qualalia.jingqubao.task.MapDataCheckTask;
import com.qualalia.jingqubao.util.FileUtil;
import com.qualalia.jingqubao.view.MainActivity;
import com.qualalia.jingqubao.view.WebviewActivity;
import com.qualalia.jingqubao.view.active.BonusRainActivity;
import com.qualalia.jingqubao.view.map.gis.GisUtil;
import com.qualalia.jingqubao.view.qrcode.CaptureActivity;
import com.qualalia.jingqubao.view.scenic.ResortDetailActivity;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.litepal.crud.DataSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.engine.EngineShadows;

/**
 * The resort map screen against the stand-in server: its map package, the guide, spots on the map,
 * recommended road lines and QR codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResortMapTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Removes unpacked packages left by earlier tests, so every test downloads and unpacks its
        // own area and the cache checks count only this test's files.
        TestSupport.deleteCacheDirectory();
        // A null tag makes TappedMarker report that nothing is selected, so a stray tap in a later
        // test opens no window.
        TappedMarker.tag = null;
        RoadTopology.asked.clear();
        BirdPlace.asked.clear();
    }

    @After
    public void tearDown() {
        // Ends the activities that startActivity opened, so a map screen from one test cannot keep
        // placing the bird or starting screens during the next.
        TestSupport.destroyStartedActivities();
    }

    @Test
    public void theMapPicturesUnpackWithEveryFileClosed() throws Exception {
        // Calls run() directly, so unpacking finishes on this thread before the files are checked.
        new MapDataCheckTask(RuntimeEnvironment.getApplication().getAssets()).run();
        assertTrue(new File(GisUtil.birdImgPath).exists() && new File(GisUtil.lineImgPath).exists());
        // the process's open files (Linux)
        String cache = new File(Constants.BASE_CACHE_DIR).getCanonicalPath();
        // Each entry in this Linux-only folder is a link to one open descriptor of the process.
        // Resolving it gives the real file, so any cache file still held open after run() fails
        // the test with its path as the message.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertFalse(open.getCanonicalPath(), open.getCanonicalPath().startsWith(cache));
        }
    }

    @Test
    public void opensTheResortsDownloadedMapAndShowsTheGuideOnFirstUse() throws Exception {
        ResortMapFragment map = openMap("175");

        // The click listener is set only once the map window has opened a package, so it serves as
        // the loaded signal. The no-package test relies on it staying null.
        waitFor(() -> map.myMapview.getMapWnd().getOnMapClickListener() != null);
        String mapFolder = Constants.MAP_CACHE_DIR + File.separator + "175";
        assertEquals(1, new FileUtil().GetFiles(mapFolder, ".map3d", true).size());
        waitFor(() -> new File(GisUtil.birdImgPath).exists() && new File(GisUtil.lineImgPath).exists());

        // The guide intent must be in the map activity's queue. The test then starts it by hand,
        // because Robolectric does not launch started activities itself.
        Intent guideIntent = nextStarted(map.getActivity(), GuidePage.class);
        assertEquals(View.VISIBLE, map.pullAudioLayout.getVisibility());
        GuidePage guide = startActivity(GuidePage.class, guideIntent);
        guide.audioImageView.performClick();
        assertEquals(View.VISIBLE, guide.optionImageView.getVisibility());
        guide.optionImageView.performClick();
        assertTrue(guide.isFinishing());

        // 第二次打开：不再引导，地图用缓存的包（服务器上已没有这个包）
        server.store().putFile("map_175.zip", null);
        // The Scenic row for 175 is already local, so openMap does not save it again. The map must
        // therefore open the package unpacked earlier.
        ResortMapFragment again = openMap("175");
        assertEquals(View.GONE, again.pullAudioLayout.getVisibility());
        waitFor(() -> again.myMapview.getMapWnd().getOnMapClickListener() != null);
        // nextStarted throws AssertionError once the queue is empty, which is the passing path. If
        // a guide is found, the IllegalStateException is not an AssertionError, so it escapes the
        // catch and fails the test.
        try {
            nextStarted(again.getActivity(), GuidePage.class);
            throw new IllegalStateException("guide shown again");
        } catch (AssertionError expected) {
        }
    }

    @Test
    public void aMapPackageWithoutFolderEntriesIsUnpackedAndOpened() throws Exception {
        // Builds the package in memory with one file entry under lingyin/ and no separate folder
        // entry, so unpacking has to create the folder from the file's path.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("lingyin/lingyin.map3d"));
            zip.write("map lingyin".getBytes());
            zip.closeEntry();
        }
        server.store().putFile("map_176.zip", bytes.toByteArray());

        waitForTheMapOf("176", openMap("176"));
    }

    @Test
    public void aResortWithoutMapPackageOrRoadLinesShowsNeither() throws Exception {
        ResortMapFragment map = openMap("301");
        // No event marks that nothing happened, so the test lets two seconds of wall time pass
        // before checking that no map was opened or unpacked.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);

        assertNull(map.myMapview.getMapWnd().getOnMapClickListener());
        assertTrue(new FileUtil().GetFiles(Constants.MAP_CACHE_DIR, ".map3d", true).isEmpty());

        // With no road lines, the button gives a toast instead of showing RoadWindow.
        map.roadLineCheckTextView.performClick();
        assertEquals(map.getString(R.string.no_road_line), toast());
    }

    @Test
    @Config(shadows = {TappedMarker.class, TappedMarkerTag.class})
    public void tappingASpotOnTheMapOpensItsWindow() throws Exception {
        ResortMapFragment map = openMap("175");
        JsonObject spot = server.store().find("spots", "rid", "175");
        // Also waits until the area's spots are saved locally, because the tap looks the spot up
        // by id through Spot.findSpot.
        waitFor(() -> map.myMapview.getMapWnd().getOnMapClickListener() != null
                && Spot.findSpot(spot.get("scenic_spot_id").getAsString()) != null);

        // The tag is built from the spot's gpx_id. The later tag ending in 999 matches no spot and
        // must give the no_spot toast instead of a window.
        TappedMarker.tag = "createViewTag-" + spot.get("gpx_id").getAsString();
        // The coordinates are arbitrary, because the shadows report a selection for any tap point.
        tap(map.myMapview, 100, 100);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(spot.get("scenic_spot_name").getAsString(),
                ((TextView) window.getContentView().findViewById(R.id.tv_map_spot_name)).getText().toString());

        window.dismiss();
        TappedMarker.tag = "createViewTag-999";
        tap(map.myMapview, 100, 100);
        assertEquals(map.getString(R.string.no_spot), toast());
        // Only the earlier, dismissed window exists, which shows the unknown tag opened no new
        // one.
        assertFalse(window.isShowing());
    }

    @Test
    public void aSpotWindowsPlayerIsReleasedWithTheWindowAndAnAudioThatCannotBeOpenedIsNotPlayed() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow in creation order, so indices 0, 1 and 2 belong to the
        // cancelled, played and silent windows.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The audio is 2000 ms long and prepares with no delay. The 3000 ms idles below therefore
        // outlast one whole playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/1753.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The window looks spot 1753 up locally, so its store record is saved first.
        DataSupport.saveAll(Collections.singletonList(
                new Gson().fromJson(server.store().find("spots", "scenic_spot_id", "1753"), Spot.class)));
        Activity host = startActivity(Activity.class, new Intent());

        BottomSpotWindow cancelled = new BottomSpotWindow(host, "1753", "/sdcard/1753.mp3");
        cancelled.showPopupWindow(host.getWindow().getDecorView());
        idle(500);
        cancelled.getContentView().findViewById(R.id.img_map_spot_cancel).performClick();
        idle(3000);
        // Cancelling after 500 ms must have released the player, which leaves it in END rather
        // than still playing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        BottomSpotWindow played = new BottomSpotWindow(host, "1753", "/sdcard/1753.mp3");
        played.showPopupWindow(host.getWindow().getDecorView());
        // 3000 ms passes the 2000 ms audio, so the window must have closed itself and released its
        // player.
        idle(3000);
        assertFalse(played.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        // a missing file: the window shows without audio and its play button does nothing
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/none.mp3"), new IOException("no such file"));
        BottomSpotWindow silent = new BottomSpotWindow(host, "1753", "/sdcard/none.mp3");
        silent.showPopupWindow(host.getWindow().getDecorView());
        silent.getContentView().findViewById(R.id.img_map_spot_play).performClick();
        idle(3000);
        assertTrue(silent.isShowing());
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(2).getState());
    }

    @Test
    @Config(shadows = {TappedMarker.class, TappedMarkerTag.class})
    public void tappingATicketMarkerPicksTheTicketOfItsSpot() throws Exception {
        // The ticket is moved in the store to area 176 and spot 1762, so the map's ticket fetch
        // for 176 includes it.
        JsonObject ticket = server.store().find("tickets", "bonus_sn", "TK0003");
        ticket.addProperty("rid", "176");
        ticket.addProperty("spid", "1762");
        TestSupport.logInSeedUserAndTellTheApp(server);
        MainApplication.getPreferenceManager().setCurLocation(new CurLocation("杭州", "330100", 30.2420, 120.1010, "灵隐寺", 0));
        ResortMapFragment map = openMap("176");
        waitFor(() -> map.myMapview.getMapWnd().getOnMapClickListener() != null && Spot.findSpot("1762") != null);

        TappedMarker.tag = "createTicketBonud-2";
        tap(map.myMapview, 100, 100);
        // the picked ticket's screen is the newest one started
        waitFor(() -> BonusRainActivity.class.getName().equals(
                shadowOf(map.getActivity()).peekNextStartedActivity().getComponent().getClassName()));
        Activity bonus = startActivity(BonusRainActivity.class, shadowOf(map.getActivity()).peekNextStartedActivity());
        assertEquals("20.00", text(bonus, R.id.tv_bonus_num));
    }

    @Test
    @Config(shadows = {RoadTopology.class, RoadMap.class, RoadLayer.class})
    public void roadLinesOfTheResortAreListedAndOneCanBeChosen() throws Exception {
        ResortMapFragment map = openMap("175");
        // RoadMap reports a road layer only under the name i_road_l, and RoadTopology accepts any
        // topology file.
        waitFor(() -> map.myMapview.getMapWnd().getOnMapClickListener() != null);

        map.roadLineCheckTextView.performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof RoadWindow);
        assertTrue(window.isShowing());
        ListView list = (ListView) window.getContentView().findViewById(R.id.lv_road);
        // Area 175 has two road lines in the store, and the first is the one chosen below.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("西湖经典一日游", ((TextView) row.findViewById(R.id.tv_road_line_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        idle(100);
        // Choosing a line must close the window, after 100 ms of looper time.
        assertFalse(window.isShowing());
        // the area's topology file, then the road geometries of the line's pass_line
        String topology = Constants.MAP_CACHE_DIR + File.separator + "175" + File.separator + "xihu/i_road_l.topo";
        // RoadLayer records index + 1, so the entries 1 to 4 mean GetGeometry ran for indices 0 to
        // 3, after the single Open of the topology file.
        assertEquals(Arrays.asList(topology, "1", "2", "3", "4"), RoadTopology.asked);
    }

    @Test
    @Config(shadows = BirdPlace.class)
    public void theBirdIsShownAtTheUsersPositionUntilTheMapCloses() throws Exception {
        // the engine's transform is one object for the whole run: a new one takes this test's shadow
        ReflectionHelpers.setStaticField(eMyTransform.class, "instance", null);
        MainApplication.getPreferenceManager().setCurLocation(new CurLocation("杭州", "330100", 30.2590, 120.1480, "西湖", 0));
        openMap("175");
        // At least two placements are required, so the bird is placed repeatedly and not just
        // once.
        waitFor(() -> BirdPlace.asked.size() >= 2);
        // Each entry is recorded as x then y, that is longitude 120.1480 then latitude 30.2590. A
        // set of one element shows that every placement used the user's stored location.
        assertEquals(Collections.singleton(Arrays.asList(120.1480, 30.2590)), new HashSet<>(BirdPlace.asked));

        // a placing under way may end after the screen; none starts after it
        TestSupport.destroyStartedActivities();
        // Real sleeps are used because placements are recorded from whatever thread calls the
        // transform, which is why asked is synchronized. The first 500 ms lets an in-flight
        // placement finish, and the next 2500 ms must add none.
        Thread.sleep(500);
        int placed = BirdPlace.asked.size();
        Thread.sleep(2500);
        assertEquals(placed, BirdPlace.asked.size());
    }

    @Test
    public void aScannedQrCodeOpensItsPageAndAnUnknownOneIsRefused() throws Exception {
        ResortMapFragment map = openMap("175");
        map.getActivity().findViewById(R.id.img_audio_guide_qr_code).performClick();
        Intent intent = nextStarted(map.getActivity(), CaptureActivity.class);
        CaptureActivity capture = startActivity(CaptureActivity.class, intent);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.sv_capture_preview);
        // The fake surface holder only stores its callbacks. Calling surfaceCreated by hand is
        // what lets the capture screen get the camera read next from its private field.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(preview).getFakeSurfaceHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");

        // Delivers the frame as if the camera had previewed it, so decoding runs on an unknown
        // code first.
        shadowOf(camera).invokePreviewCallback(frame(camera, "NO-SUCH-CODE"));
        waitForToast("无效的二维码");
        // An unknown code gives a toast and leaves the capture screen open for another scan.
        assertFalse(capture.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(camera, "JQB-SPOT-1753"));
        waitFor(capture::isFinishing);
        // A known code closes the capture screen and starts the web page. The expected address
        // carries the same 1753 as the code text.
        Intent page = nextStarted(capture, WebviewActivity.class);
        assertEquals("http://v2.travel-app.example/index.php?app=w3g&mod=Scenic&act=spot&id=1753",
                page.getStringExtra(WebviewActivity.URL));
    }

    @Test
    public void theResortDetailsMapEntryOpensTheMapOfThatAreaInBothHosts() throws Exception {
        Activity detail = startActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "176", "灵隐寺"));
        // The suggested tour time is filled in only once the details have loaded, and the map
        // entry is clicked after that.
        waitFor(() -> !text(detail, R.id.tv_suggest_tour_time).isEmpty());
        detail.findViewById(R.id.nav_map).performClick();
        // The detail activity starts ResortMapActivity, whose intent is opened by hand here.
        waitForTheMapOf("176", openMap(nextStarted(detail, ResortMapActivity.class)));

        // Inside MainActivity the detail screen gets its area as an int extra. Its map entry
        // replaces the fragment in content_frame instead of starting an activity.
        MainActivity main = startActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(),
                MainActivity.RESORT_DETAIL).putExtra("scenic_id", 175));
        waitFor(() -> !text(main, R.id.tv_suggest_tour_time).isEmpty());
        main.findViewById(R.id.nav_map).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ResortMapFragment);
        waitForTheMapOf("175", (ResortMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void theMapFetchesTheTicketsOfItsOwnArea() throws Exception {
        List<String> answers = new ArrayList<>();
        // Sees each response's data as text. Area 301 has no map package, yet its ticket fetch
        // must still return TK0001.
        ResponseFilter filter = content -> answers.add(String.valueOf(content.data));
        NetManager.getInstance().addResponseFilter(filter);
        try {
            openMap("301");
            waitFor(() -> answers.stream().anyMatch(answer -> answer.contains("\"bonus_sn\":\"TK0001\"")));
        } finally {
            // NetManager is a single shared instance, so the filter is removed even when the wait
            // fails, or it would keep collecting in later tests.
            NetManager.getInstance().removeResponseFilter(filter);
        }
    }

    @Test
    public void theBonusTimerOpensTheRainScreenFromTheMap() throws Exception {
        // The service is created before the map and destroyed in finally, so it cannot outlive
        // this test.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        try {
            ResortMapFragment map = openMap("301");
            // the timer's first message of the hour keeps the hour's rain, the next one shows it
            EventBus.getDefault().post(new TimeEvent(TimeEvent.END));
            idle(100);
            EventBus.getDefault().post(new TimeEvent(TimeEvent.END));
            idle(100);
            // The rain screen's intent carries the area of the map that was showing, here 301.
            assertEquals("301", nextStarted(map.getActivity(), BonusRainActivity.class).getStringExtra("scenic_id"));
        } finally {
            service.destroy();
        }
    }

    /** The engine reports that the tap selected the tracking layer's marker with this tag. */
    @Implements(eMyTrackingLayer.class)
    public static class TappedMarker {
        static String tag;

        @Implementation
        protected int[] GetSelectionIndexs(int handle) {
            return tag == null ? new int[0] : new int[] {0};
        }

        @Implementation
        protected int GetAt(int handle, int index) {
            return 1;
        }
    }

    @Implements(eMyGeoEvent.class)
    public static class TappedMarkerTag {
        @Implementation
        protected String GetTag(int handle) {
            return TappedMarker.tag;
        }
    }

    /** The engine opens any topology and has a road layer; the file and the road geometries asked for are kept. */
    @Implements(eMyTopology.class)
    public static class RoadTopology {
        /**
         * Shared with RoadLayer, which keeps the order of topology files and geometries in one
         * list.
         */
        static final List<String> asked = new ArrayList<>();

        @Implementation
        protected int Open(int handle, String file) {
            asked.add(file);
            return 1;
        }
    }

    @Implements(eMyMap.class)
    public static class RoadMap extends EngineShadows.Map {
        @Implementation
        protected int GetLayerByName(int mapHandle, String name) {
            return "i_road_l".equals(name) ? 1 : 0;
        }
    }

    @Implements(eMyLayer.class)
    public static class RoadLayer {
        @Implementation
        protected int[] GetGeometry(int handle, int index) {
            // Returns no geometry, so only the request itself is observed.
            RoadTopology.asked.add(String.valueOf(index + 1));
            return null;
        }
    }

    /** The engine is asked for the map's own coordinates of each place that the bird is put at; the places are kept. */
    @Implements(eMyTransform.class)
    public static class BirdPlace extends EngineShadows.Transform {
        static final List<List<Double>> asked = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected int MapCoordinateToLocalCoordinate(double x, double y) {
            asked.add(Arrays.asList(x, y));
            // Delegates to the base transform shadow, so the conversion result is unchanged and
            // only the inputs are recorded.
            return super.MapCoordinateToLocalCoordinate(x, y);
        }
    }

    /** The scenic area as the resort list keeps it locally, then its map screen. */
    private ResortMapFragment openMap(String scenicId) {
        // Saves the area only when it is missing, so a second open of the same area reuses the
        // stored row.
        if (DataSupport.where("scenic_id = ?", scenicId).find(Scenic.class).isEmpty()) {
            DataSupport.saveAll(Collections.singletonList(
                    new Gson().fromJson(server.store().find("scenics", "scenic_id", scenicId), Scenic.class)));
        }
        return openMap(ResortMapActivity.newIntent(RuntimeEnvironment.getApplication(), scenicId));
    }

    private static ResortMapFragment openMap(Intent intent) {
        ResortMapActivity activity = startActivity(ResortMapActivity.class, intent);
        // The map screen is the fragment placed in fragment_container, and the tests work on it
        // directly.
        return (ResortMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The map has opened the unpacked package of this area. */
    private static void waitForTheMapOf(String scenicId, ResortMapFragment map) throws InterruptedException {
        waitFor(() -> map.myMapview.getMapWnd().getOnMapClickListener() != null);
        // Exactly one .map3d file must exist under the area's folder after unpacking.
        assertEquals(1, new FileUtil().GetFiles(Constants.MAP_CACHE_DIR + File.separator + scenicId, ".map3d", true).size());
    }

    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns. Intents for other classes, or
        // without a component, are discarded while searching.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static void tap(View view, float x, float y) {
        // Down and up share the down time t, 50 ms apart at the same point. idle(400) then runs
        // the click work posted to the looper before the caller checks results.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle(400);
    }

    /** A camera preview frame (NV21) that shows the QR code of this text. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width × height luminance bytes followed by half as many chroma bytes. For a
        // 640 × 480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour. The loop below overwrites only the
        // luminance plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A set module is dark, so it gets luminance 0, and every other pixel gets 255.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
