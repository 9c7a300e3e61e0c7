/*
 * Exercises the audio guide against StandInServer with Robolectric's ShadowMediaPlayer as the
 * player. Every player's data source URL is fetched over HTTP in played(), so a player only gets a
 * duration when the server answers with a WAV file. The tests cover several paths: the resort
 * detail controls and seek bar, the player service's replay after stop, the spot list and spot
 * detail rows, the map's audio categories, screens left before their answers arrive, receivers
 * across pause and resume, and the nearest iBeacon through BleRadioSimulator. setUp clears the
 * simulated beacons and installs the media-info provider before each test. tearDown destroys the
 * screens TestSupport started.
 */
package com.qualalia.jingqubao.view.scenic;

import static com.qualalia.jingqubao.TestSupport.idle;
import static com.qualalia.jingqubao.TestSupport.text;
import static com.qualalia.jingqubao.TestSupport.toast;
import static com.qualalia.jingqubao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.ibeacon.ibeacon.IBeacon;
import com.qualalia.jingqubao.ibeacon.ibeacon.simulator.BleRadioSimulator;
import com.google.gson.Gson;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.view.map.jingqubao.ResortMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The audio guide against the stand-in server: the resort's and the spots' audios in the player
 * service, and the audio of the nearest iBeacon. Robolectric's ShadowMediaPlayer is the audio
 * device: it plays the WAV file that the server serves for as long as the file lasts.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioGuideTest {
    /**
     * The UUID both simulated beacons carry in the beacon test.
     */
    private static final String BEACON_UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647823";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Beacons placed by an earlier test would otherwise still be in the simulated radio.
        BleRadioSimulator.clear();
        // Every MediaPlayer's source goes through played(), reading the source's dataSource field
        // by reflection, so the duration a player reports comes from the file the server really
        // serves.
        ShadowMediaPlayer.setMediaInfoProvider(source -> played((String) ReflectionHelpers.getField(source, "dataSource")));
    }

    @After
    public void tearDown() {
        // Destroying every started screen releases their bound services and registered receivers
        // before the next test.
        TestSupport.destroyStartedActivities();
    }

    @Test
    public void theResortsAudioPlaysPausesResumesAndSeeks() throws Exception {
        Activity detail = open(ResortDetailActivity.newIntent(app, "175", "西湖风景区"));
        ImageView option = detail.findViewById(R.id.img_audio_option);
        SeekBar bar = detail.findViewById(R.id.bar_audio);

        // the first audio of the area starts by itself (auto speak); the bar spans its 3 seconds
        waitFor(() -> icon(option) == R.drawable.icon_pause_detail);
        // The WAV served for this area lasts three seconds, so the end label shows 00:03 and the
        // bar's maximum is that length in milliseconds.
        assertEquals("00:03", text(detail, R.id.tv_audio_end_time));
        assertEquals(3000, bar.getMax());
        // idle(1000) moves the main looper clock one second, which the shadow player counts as
        // play time; progress is at least 1000 because playing began before this wait.
        idle(1000);
        assertEquals("00:01", text(detail, R.id.tv_audio_current_time));
        int progress = bar.getProgress();
        assertTrue(progress >= 1000);

        option.performClick();
        // idle(0) runs the tasks the click posted, so the icon has switched to the play drawable.
        idle(0);
        assertEquals(R.drawable.icon_play_detail, icon(option));
        idle(1000);
        // A further second while paused leaves the bar unchanged, so the progress updates stop
        // along with the player.
        assertEquals(progress, bar.getProgress());

        option.performClick();
        idle(1000);
        assertEquals(R.drawable.icon_pause_detail, icon(option));
        // Resumed from about one second, another second of play brings the current time to 00:02.
        assertEquals("00:02", text(detail, R.id.tv_audio_current_time));

        // dragged near the end, it ends there and the controls go back to the start
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2800, true);
        // Seeking to 2800 ms leaves 200 ms of audio; 300 ms of looper time passes the end, and the
        // completion resets icon, bar and label together.
        idle(300);
        assertEquals(R.drawable.icon_play_detail, icon(option));
        assertEquals(0, bar.getProgress());
        assertEquals("00:00", text(detail, R.id.tv_audio_current_time));
    }

    @Test
    public void aStoppedAudioPlaysAgain() {
        // the device's player: a call in a wrong state puts it in error
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Built on its own, without any screen, so only the service and its player take part.
        AudioServiceNew service = Robolectric.buildService(AudioServiceNew.class).create().get();
        service.prepare2Play("http://v2.travel-app.example/files/audio_1751.mp3");
        service.play();
        service.stop();
        // With EMULATE, starting a stopped MediaPlayer without preparing it again puts it in
        // error, so isPlaying after one idle shows that play() brings the player back to a
        // playable state first.
        service.play();
        idle(0);
        assertTrue(service.isPlaying());
    }

    @Test
    public void aSpotsAudioPlaysFromTheSpotListAndTheSpotDetail() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on is recorded, so playing() can find whichever one is
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the spot list keeps the area's audios on the device
        MainApplication.getPreferenceManager().setAutoSpeak(false);
        Activity list = open(SpotListActivity.newIntent(app, "175"));
        ListView spots = list.findViewById(R.id.lv_resorts);
        waitFor(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 4
                && DataSupport.findAll(ResortAudio.class).size() == 4);
        // populateItems lays the rows out as child views, which row() reaches by child index.
        shadowOf(spots).populateItems();
        row(spots, 2).performClick();
        idle(0);
        assertEquals("audio_1753.mp3", playing(players));
        assertTrue(row(spots, 2).isChecked());

        // another spot stops the first; taking it back stops it too
        row(spots, 0).performClick();
        idle(0);
        assertEquals("audio_1751.mp3", playing(players));
        assertFalse(row(spots, 2).isChecked());
        // Clicking the playing row again stops it: no recorded player is left started and no
        // dialog stays up.
        row(spots, 0).performClick();
        idle(0);
        assertNull(playing(players));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Row 3's spot has no audio, so its check box does not take clicks.
        assertFalse(row(spots, 3).isClickable());
        // the row of the spot without audio, bound again for a spot with audio, shows its audio button
        View recycled = spots.getAdapter().getView(0, spots.getChildAt(3), spots);
        assertEquals(R.drawable.sel_spot_audio, shadowOf(((CheckBox) recycled.findViewById(R.id.img_spot_audio_option)).getButtonDrawable()).getCreatedFromResId());

        // With auto speak on again, the spot detail starts spot 1752's audio with no click.
        MainApplication.getPreferenceManager().setAutoSpeak(true);
        Activity spot = open(SpotDetailActivity.newIntent(app, "1752", "苏堤春晓"));
        waitFor(() -> icon(spot.findViewById(R.id.img_audio_option)) == R.drawable.icon_pause_detail);
        assertEquals("audio_1752.mp3", playing(players));
        assertEquals("00:03", text(spot, R.id.tv_audio_end_time));
    }

    @Test
    public void theMapListsTheAreasAudioCategoriesAndAChosenOneIsPlayedOnTheAreasScreen() throws Exception {
        // the resort list keeps the area on the device before its map opens
        DataSupport.saveAll(Collections.singletonList(new Gson().fromJson(server.store().find("scenics", "scenic_id", "175"), Scenic.class)));
        Activity map = open(ResortMapActivity.newIntent(app, "175"));
        AdapterView<?> types = map.findViewById(R.id.lv_audio_type);
        waitFor(() -> types.getAdapter() != null);
        // Area 175 has two audio categories; position 1 is the one labelled 历史故事.
        assertEquals(2, types.getAdapter().getCount());
        View story = types.getAdapter().getView(1, null, types);
        assertEquals("历史故事", ((TextView) story.findViewById(R.id.tv_audio_type)).getText().toString());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Choosing the category changes the label at once, while the saved ResortAudio rows are
        // replaced by that category's single audio only when its answer arrives.
        types.performItemClick(story, 1, 1);
        assertEquals("历史故事", text(map, R.id.tv_audio_guide_check));
        waitFor(() -> DataSupport.findAll(ResortAudio.class).size() == 1);
        assertEquals("白蛇传", DataSupport.findFirst(ResortAudio.class).getName());

        // another area's screen keeps that area's audios in their place; back in this area the chosen one plays
        visit176();
        Activity detail = open(ResortDetailActivity.newIntent(app, "175", "西湖风景区"));
        waitFor(() -> icon(detail.findViewById(R.id.img_audio_option)) == R.drawable.icon_pause_detail);
        assertEquals("audio_story_175.mp3", playing(players));

        // and in its spot list
        visit176();
        Activity list = open(SpotListActivity.newIntent(app, "175"));
        ListView spots = list.findViewById(R.id.lv_resorts);
        // Waits until the saved audios belong to area 175 again after the visit to 176 replaced
        // them.
        waitFor(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 4
                && "175".equals(DataSupport.findFirst(ResortAudio.class).getScenic_region_id()));
        shadowOf(spots).populateItems();
        row(spots, 2).performClick();
        idle(0);
        // Row 2 played audio_1753.mp3 under the default category; with the story category chosen
        // it plays the story audio.
        assertEquals("audio_story_175.mp3", playing(players));
    }

    /**
     * Opening area 176's detail replaces the saved ResortAudio rows with that area's; waiting
     * until they are 176's makes sure the next 175 screen has to bring the chosen category back.
     */
    private void visit176() throws Exception {
        open(ResortDetailActivity.newIntent(app, "176", "灵隐寺"));
        waitFor(() -> "176".equals(DataSupport.findFirst(ResortAudio.class).getScenic_region_id()));
    }

    @Test
    public void anAudioAnswerAfterTheAreaScreenIsLeftIsDropped() throws Exception {
        // 漓江景区 has no audio: the server says so
        ActivityController<ResortDetailActivity> area = Robolectric.buildActivity(ResortDetailActivity.class,
                ResortDetailActivity.newIntent(app, "201", "漓江景区")).create().start().resume();
        // task by task, so that the screen is left before the audio's answer is handled
        while (text(area.get(), R.id.tv_service_line).isEmpty()) {
            // The sleep gives the server's background answers time to be posted to the main
            // looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        area.pause().stop().destroy();
        // The no-audio answer is logged under the http tag after the screen is gone; the test
        // passes if handling it there does not throw.
        waitFor(() -> ShadowLog.getLogsForTag("http").stream().anyMatch(log -> log.msg.contains("暂无语音")));
    }

    @Test
    public void theSpotScreensCanBeLeftBeforeTheAudioServiceAndTheirAnswersCome() throws Exception {
        // left at once: the audio service is not connected yet, and the answers (the spot's, the area's audios) come later
        Robolectric.buildActivity(SpotDetailActivity.class, SpotDetailActivity.newIntent(app, "1753", "雷峰塔")).create().start().resume().pause().stop().destroy();
        Robolectric.buildActivity(SpotListActivity.class, SpotListActivity.newIntent(app, "175")).create().start().resume().pause().stop().destroy();
        // At least two logged http answers containing "count" means the late answers of both
        // destroyed screens were handled.
        waitFor(() -> ShadowLog.getLogsForTag("http").stream().filter(log -> log.msg.contains("\"count\":")).count() >= 2);
    }

    @Test
    public void aScreenPausedAndResumedHearsThePlayerOnce() throws Exception {
        // a dialog-style screen covers each and goes: paused and resumed without a stop
        Robolectric.buildActivity(ResortDetailActivity.class, ResortDetailActivity.newIntent(app, "175", "西湖风景区")).setup().pause().resume();
        Robolectric.buildActivity(SpotDetailActivity.class, SpotDetailActivity.newIntent(app, "1753", "雷峰塔")).setup().pause().resume();
        // One receiver per screen for the UI audio action; a screen that registered again on
        // resume without unregistering on pause would push this above 2.
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent("com.qualalia.jingqubao.action.audio.ui")).size());
    }

    @Test
    public void theNearestBeaconsSpotAudioOpens() throws Exception {
        // Without this feature the beacon button reports no support, as the Bluetooth-off test
        // shows, so it is turned on first.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Two beacons in the simulated radio; the assertions below expect the one that ends at 雷峰塔
        // to be taken as nearest.
        BleRadioSimulator.place(new IBeacon(BEACON_UUID, 10175, 1, -59, -85, "C3:00:00:00:00:01"));
        BleRadioSimulator.place(new IBeacon(BEACON_UUID, 10175, 3, -59, -65, "C3:00:00:00:00:03"));
        MainApplication.getPreferenceManager().setAutoSpeak(false);
        Activity detail = open(ResortDetailActivity.newIntent(app, "175", "西湖风景区"));
        // The four spots of area 175 are saved before the beacon button is pressed, so a found
        // beacon has a spot to open.
        waitFor(() -> DataSupport.findAll(Spot.class).size() == 4);

        detail.findViewById(R.id.nav_ibecon).performClick();
        assertEquals("自动语音讲解开启", toast());
        // Eleven seconds of looper time let the scanning report the placed beacons before the
        // popup is looked for.
        idle(11000);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals("雷峰塔", ((TextView) window.getContentView().findViewById(R.id.tv_map_spot_name)).getText().toString());
        assertEquals(R.drawable.icon_pause_detail, icon(window.getContentView().findViewById(R.id.img_map_spot_play)));

        // the same beacon again asks for nothing new
        idle(10000);
        // Another ten seconds with the same nearest beacon leave the very same popup window in
        // place.
        assertSame(window, shadowOf(app).getLatestPopupWindow());

        // leaving the screen lets the beacon service go
        TestSupport.destroyStartedActivities();
        // No bound service connection remains once the screens are destroyed, so the beacon
        // service was unbound.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    @Config(shadows = BluetoothOff.class)
    public void withoutBleOrWithBluetoothOffTheBeaconButtonIsTurnedOff() throws Exception {
        MainApplication.getPreferenceManager().setAutoSpeak(false);
        // The BLE feature is absent here, so the first press reports no support and disables the
        // button.
        Activity noBle = open(ResortDetailActivity.newIntent(app, "175", "西湖风景区"));
        noBle.findViewById(R.id.nav_ibecon).performClick();
        idle(0);
        assertEquals("您的设备暂不支持自动语音播放功能", toast());
        assertFalse(noBle.findViewById(R.id.nav_ibecon).isClickable());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ((ShadowBluetoothAdapter) shadowOf(adapter)).setEnabled(false);
        Activity off = open(ResortDetailActivity.newIntent(app, "175", "西湖风景区"));
        off.findViewById(R.id.nav_ibecon).performClick();
        idle(0);
        assertEquals("使用自动语音播放功能，请打开蓝牙", toast());
        assertFalse(off.findViewById(R.id.nav_ibecon).isClickable());
    }

    /** Since Android 13 (the app targets 34) an app can no longer turn Bluetooth on: enable() gives false. */
    @Implements(BluetoothAdapter.class)
    public static class BluetoothOff extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean enable() {
            return false;
        }
    }

    /** What the device makes of a file: the WAV that the server serves plays for its length; anything else can't be played. */
    private static ShadowMediaPlayer.MediaInfo played(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any answer other than 200 means the player gets no media info.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            byte[] file;
            try (InputStream in = connection.getInputStream()) {
                file = in.readAllBytes();
            }
            // WAV header fields are little-endian.
            ByteBuffer wav = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
            // Less than the 44-byte canonical header cannot hold the fields read below.
            if (file.length < 44 || wav.getInt(0) != 0x46464952) { // "RIFF"
                return null;
            }
            // In the canonical WAV header the data size is at offset 40 and the byte rate at
            // offset 28, so size*1000/rate is the length in ms: 48000 bytes at 16000 bytes per
            // second give 3000. The long keeps size*1000 from overflowing an int; 0 is the
            // preparation delay.
            return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
        } catch (Exception e) {
            // Any connection or read failure also leaves the file unplayable instead of failing
            // inside the player.
            return null;
        }
    }

    /** The audio check box of a spot's row. */
    private static CheckBox row(ListView list, int position) {
        // Works only on rows laid out as children, hence populateItems before use; position is a
        // child index.
        return list.getChildAt(position).findViewById(R.id.img_spot_audio_option);
    }

    /** The file that the player now playing plays, or null if none plays. */
    private static String playing(List<ShadowMediaPlayer> players) {
        // The first started player whose source is one of the known file names wins; a started
        // player with another source is skipped, and null means none of them is started.
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                for (String name : new String[] {"audio_1751.mp3", "audio_1752.mp3", "audio_1753.mp3", "audio_story_175.mp3", "audio_1761.mp3"}) {
                    // Sources are compared as DataSource values built from the same base URL the
                    // service is given.
                    if (player.getDataSource().equals(DataSource.toDataSource("http://v2.travel-app.example/files/" + name))) {
                        return name;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(android.content.Intent intent) throws Exception {
        // The class comes from the intent's component, so each newIntent factory decides which
        // screen starts; the unchecked cast holds as long as that component is an Activity.
        return TestSupport.startActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, which is how the play and pause icons are
        // told apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
