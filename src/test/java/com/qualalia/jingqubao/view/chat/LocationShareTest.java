/*
 * Checks location sharing on ResortMapActivity end to end. LocationShareActivity creates or joins
 * a group and hands it back to the map as an activity result; the map then uploads its position,
 * shows the group chat and leaves the group on exit. setUp logs the seed user in, waits for the
 * chat connection to use uid 1, and logs a second user, friend (uid 31), straight into the store,
 * so that call can act for friend over HTTP. Robolectric does not carry results between
 * activities, so each test passes LocationShareActivity's result intent to the map by hand.
 */
package com.qualalia.jingqubao.view.chat;

import static com.qualalia.jingqubao.TestSupport.startActivity;
import static com.qualalia.jingqubao.TestSupport.waitFor;
import static com.qualalia.jingqubao.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.entity.LocationShareChatGroup;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.rongim.RongImManager;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.view.map.jingqubao.ResortMapActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Location sharing from the resort map: groups made, joined and left, positions shared, and the
 * group chat, against the stand-in server and chat server. The other member is a second device
 * calling the server itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationShareTest {
    private StandInServer server;
    private JsonObject friend;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        PreferencesManager manager = MainApplication.getPreferenceManager();
        manager.setGuideVersion(2);
        // This position is what the map later uploads to group_geos, 30.2590 by 120.1480.
        manager.setCurLocation(new CurLocation("杭州", "330100", 30.2590, 120.1480, "断桥", 0));
        TestSupport.logInSeedUserAndTellTheApp(server);
        // The chat connection must be running as uid 1 before any group chat is tested.
        waitFor(() -> "1".equals(RongImManager.getInstance().getRongUserId()));
        // friend is logged in directly in the store, without the app, and its token and secret
        // feed call.
        friend = server.store().login("13800000031", "travel123");
    }

    @After
    public void tearDown() {
        // Destroys the activities TestSupport started, stopping their timers so that they cannot
        // post into later tests.
        TestSupport.destroyStartedActivities();
    }

    /** The second device's call to the server. */
    private static JsonObject call(JsonObject user, String act, String... params) throws Exception {
        // The form body starts with the user's credentials, then appends params as name, value
        // pairs; only the values are URL-encoded.
        StringBuilder body = new StringBuilder("oauth_token=" + user.get("oauth_token").getAsString()
                + "&oauth_token_secret=" + user.get("oauth_token_secret").getAsString());
        // Example: params code, 7, lat, 30.2600 append &code=7&lat=30.2600. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://v2.tourguide.example/index.php?app=api_v2&mod=UserGroup&act=" + act).openConnection();
        // Enabling output turns the request into a POST that carries the form body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The reply is parsed as a JSON object, so a non-object reply throws, and an HTTP error
        // status makes getInputStream throw IOException.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The resort map, as the resort list leaves its scenic area in the local store. */
    private FragmentActivity openMap() {
        // The map reads its scenic area from LitePal, so area 175 is first copied into it from the
        // server store.
        DataSupport.saveAll(Collections.singletonList(new Gson().fromJson(server.store().find("scenics", "scenic_id", "175"), Scenic.class)));
        return startActivity(ResortMapActivity.class, ResortMapActivity.newIntent(RuntimeEnvironment.getApplication(), "175"));
    }

    /** The map's "share location" button: the sharing screen, opened for a result. */
    private static ShadowActivity.IntentForResult shareLocation(Activity map) {
        map.findViewById(R.id.img_my_map_defualt_bottom_sub).performClick();
        ShadowActivity.IntentForResult started;
        // Any other screens the button starts are consumed and skipped; if the queue runs out
        // without the sharing screen, the test fails.
        while ((started = shadowOf(map).getNextStartedActivityForResult()) != null) {
            if (LocationShareActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("location sharing not opened");
    }

    private static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null until the fragment is added, which lets waitFor poll for the dialog.
        return dialog == null ? null : dialog.getView();
    }

    private static void joinWithCode(LocationShareActivity share, String code) throws Exception {
        share.findViewById(R.id.join_group).performClick();
        waitFor(() -> dialog(share, "join dialog") != null);
        EditText input = (EditText) dialog(share, "join dialog").findViewById(R.id.input_group_id);
        input.setText(code);
        // The done action submits the code just as the keyboard's done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private List<String> members(String groupId) {
        List<String> uids = new ArrayList<>();
        // Keeps the store's insertion order, so the list reads creator first and joiner second.
        for (JsonElement e : server.store().list("group_members")) {
            if (e.getAsJsonObject().get("group_id").getAsString().equals(groupId)) {
                uids.add(e.getAsJsonObject().get("uid").getAsString());
            }
        }
        return uids;
    }

    @Test
    public void groupMadeOnTheMapSharesPositionsUntilItIsLeft() throws Exception {
        FragmentActivity map = openMap();
        ShadowActivity.IntentForResult request = shareLocation(map);
        LocationShareActivity share = startActivity(LocationShareActivity.class, request.intent);
        // Creating a group makes the server's first groups row, whose share code the dialog must
        // show.
        share.findViewById(R.id.create_group).performClick();
        waitFor(() -> dialog(share, "share dialog") != null);
        JsonObject group = server.store().list("groups").get(0).getAsJsonObject();
        String code = group.get("code").getAsString();
        assertEquals(code, ((TextView) dialog(share, "share dialog").findViewById(R.id.chat_group_id)).getText().toString());

        dialog(share, "share dialog").findViewById(R.id.act_enter_group).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // The map gets the share screen's result intent by hand, after which it shows the chat
        // title bar with the code.
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertEquals(View.VISIBLE, map.findViewById(R.id.chat_mode_title_bar).getVisibility());
        assertEquals("共享码：" + code, ((TextView) map.findViewById(R.id.chat_title_content)).getText().toString());

        call(friend, "join_group", "code", code, "lng", "120.1500", "lat", "30.2600");
        String groupId = group.get("id").getAsString();
        // The seed user comes first as the creator, and friend second as the joiner.
        assertEquals(List.of("1", "31"), members(groupId));
        // Ten seconds of main-looper time let the map's periodic upload run; friend's join adds no
        // position, so the single group_geos row carries setUp's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.store().list("group_geos").size() == 1);
        JsonObject mine = server.store().list("group_geos").get(0).getAsJsonObject();
        assertEquals(30.2590, mine.get("lat").getAsDouble(), 1e-9);
        assertEquals(120.1480, mine.get("lng").getAsDouble(), 1e-9);

        // Exiting removes only the seed user from the group and hides the chat bar.
        map.findViewById(R.id.chat_exit_btn).performClick();
        waitFor(() -> members(groupId).equals(List.of("31")));
        assertEquals(View.GONE, map.findViewById(R.id.chat_mode_title_bar).getVisibility());
    }

    @Test
    public void aClosedMapLeavesNoGroupPollingBehind() {
        openMap();
        // The map is destroyed before idling, so after ten seconds nothing of it may still be
        // scheduled.
        TestSupport.destroyStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void groupIsJoinedWithItsCode() throws Exception {
        JsonObject made = call(friend, "create_group", "name", "西湖一日", "lng", "120.1500", "lat", "30.2600").getAsJsonObject("data");
        LocationShareActivity share = startActivity(LocationShareActivity.class,
                LocationShareActivity.createIntent(RuntimeEnvironment.getApplication(), "175"));

        joinWithCode(share, made.get("code").getAsString());
        waitFor(share::isFinishing);
        // LocationShareChatGroup.code holds the server's numeric group id, and vCode holds the
        // share code.
        LocationShareChatGroup group = (LocationShareChatGroup) shadowOf(share).getResultIntent()
                .getSerializableExtra(LocationShareActivity.KEY_DATA_CHAT_GROUP);
        assertEquals(made.get("id").getAsInt(), group.code);
        assertEquals(made.get("code").getAsString(), group.vCode);
        // Here friend created the group, so friend is listed before the seed user.
        assertEquals(List.of("31", "1"), members(made.get("id").getAsString()));
    }

    @Test
    public void joiningAGroupThatDoesNotExistIsRefused() throws Exception {
        LocationShareActivity share = startActivity(LocationShareActivity.class,
                LocationShareActivity.createIntent(RuntimeEnvironment.getApplication(), "175"));

        // 100 names no group, so the server refuses it: a toast shows, the screen stays open and
        // nobody is added.
        joinWithCode(share, "100");
        waitForToast("加入群组失败");
        assertFalse(share.isFinishing());
        assertTrue(server.store().list("group_members").isEmpty());

        // a code that is no number is refused in the dialog, which stays open
        joinWithCode(share, "1234567890123");
        // This code is refused in the dialog without any server call, and the dialog stays shown.
        waitForToast("位置共享码不正确");
        assertTrue(dialog(share, "join dialog").isShown());
    }

    @Test
    public void messagesOfTheGroupReachEveryMembersChat() throws Exception {
        JsonObject made = call(friend, "create_group", "lng", "120.1500", "lat", "30.2600").getAsJsonObject("data");
        FragmentActivity map = openMap();
        ShadowActivity.IntentForResult request = shareLocation(map);
        LocationShareActivity share = startActivity(LocationShareActivity.class, request.intent);
        joinWithCode(share, made.get("code").getAsString());
        waitFor(share::isFinishing);
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());

        ListView list = (ListView) map.findViewById(R.id.chat_mode_msg_view);
        ((EditText) map.findViewById(R.id.chat_msg_content)).setText("我在断桥等你");
        map.findViewById(R.id.btn_send_msg).performClick();
        // The sent message is in the list right after the click, before the server has it, as a
        // TYPE_SEND row with the seed user's nickname.
        assertEquals(1, list.getAdapter().getCount());
        View mine = list.getAdapter().getView(0, null, list);
        assertEquals("小游", ((TextView) mine.findViewById(R.id.item_chatlist_nickname)).getText().toString());
        assertEquals(ChatAdapter.TYPE_SEND, list.getAdapter().getItemViewType(0));
        waitFor(() -> server.store().list("group_messages").size() == 1);
        JsonObject stored = server.store().list("group_messages").get(0).getAsJsonObject();
        assertEquals("1", stored.get("uid").getAsString());
        // The server stored it as a text message from uid 1.
        assertEquals("RC:TxtMsg", stored.get("object_name").getAsString());

        // friend's message reaches the map through the chat connection and shows as a TYPE_RECV
        // row with friend's nickname.
        call(friend, "publis_message", "group_id", made.get("id").getAsString(), "content", "马上到");
        waitFor(() -> list.getAdapter().getCount() == 2);
        View received = list.getAdapter().getView(1, null, list);
        assertEquals(ChatAdapter.TYPE_RECV, list.getAdapter().getItemViewType(1));
        assertEquals("同行的阿青", ((TextView) received.findViewById(R.id.item_chatlist_nickname)).getText().toString());
        assertEquals("马上到", ((TextView) received.findViewById(R.id.item_chatlist_content)).getText().toString());

        ((EditText) map.findViewById(R.id.chat_msg_content)).setText("");
        map.findViewById(R.id.btn_send_msg).performClick();
        // An empty message is refused locally and never stored.
        assertEquals("发送消息不能为空", TestSupport.toast());
        assertNull(server.store().find("group_messages", "content", ""));
    }

    /** A user new to the app, who registered in it, makes a group on the map and writes to it. */
    @Test
    public void aUserRegisteredInTheAppMakesAGroupAndChats() throws Exception {
        MainApplication.getMyApp().onUserLogin(true); // the seed user logs out, as the menu's log-out does
        TestSupport.register(server, "13900000002", "新游客");
        MainApplication.getMyApp().onUserLogin(false); // as MainActivity does on the log-in event
        String uid = server.store().find("users", "phone", "13900000002").get("uid").getAsString();
        // The chat connection must switch to the new user's uid before the map is opened.
        waitFor(() -> uid.equals(RongImManager.getInstance().getRongUserId()));
        FragmentActivity map = openMap();
        ShadowActivity.IntentForResult request = shareLocation(map);
        LocationShareActivity share = startActivity(LocationShareActivity.class, request.intent);
        share.findViewById(R.id.create_group).performClick();
        waitFor(() -> dialog(share, "share dialog") != null);
        dialog(share, "share dialog").findViewById(R.id.act_enter_group).performClick();
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());

        ((EditText) map.findViewById(R.id.chat_msg_content)).setText("新人报到");
        map.findViewById(R.id.btn_send_msg).performClick();
        ListView list = (ListView) map.findViewById(R.id.chat_mode_msg_view);
        // The message row shows the newly registered user's nickname, and the server then receives
        // a message from that uid.
        assertEquals("新游客", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_chatlist_nickname)).getText().toString());
        waitFor(() -> server.store().find("group_messages", "uid", uid) != null);
    }
}
