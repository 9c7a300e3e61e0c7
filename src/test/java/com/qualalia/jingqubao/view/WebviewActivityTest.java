/*
 * Drives WebviewActivity under Robolectric with intents made by WebviewActivity.newIntent and
 * checks three paths. A logged-in user gets the page URL with their token and secret appended. A
 * logged-out user is sent to LoginActivity, and the page closes when that is cancelled. A login
 * made from there reloads the page with the new credentials and enables its share button. Each
 * test gets a fresh server from TestSupport and a plain caller activity to build the intent from.
 */
package com.qualalia.jingqubao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.rest.ActiveRest;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.share.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private StandInServer server;
    /**
     * Plain activity used only as the Context for building the WebviewActivity intent.
     */
    private Activity caller;
    /**
     * Same page address for every test; the expected loaded URL is this string followed by the
     * token and secret query parameters.
     */
    private final String url = ActiveRest.getActiveH5Url("", "", "2");

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anActivityPageLoadsWithTheUsersToken() throws Exception {
        // Logging in the seed user first is what gives the page a token, and the returned user
        // JSON carries the credentials the URL must contain.
        JsonObject user = TestSupport.logInSeedUser(server);
        String token = user.get("oauth_token").getAsString();
        String secret = user.get("oauth_token_secret").getAsString();

        Activity activity = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.newIntent(caller, WebviewActivity.FLAG_ACTIVE, url, "2")).setup().get();

        assertEquals("活动", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        // The page appends the credentials as two extra query pairs after the given URL, so with
        // token T and secret S the last load is url + "&token=T&secret=S".
        assertEquals(url + "&token=" + token + "&secret=" + secret, shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void withoutALoginItAsksForOneAndClosesWhenThatIsCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.newIntent(caller, WebviewActivity.FLAG_ACTIVE, url, "2")).setup().get();

        // With no login stored, creating the page starts LoginActivity for a result with request
        // code 4 instead of loading anything.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);

        // Handing back RESULT_CANCELED must finish the page, since it has nothing to show without
        // credentials.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLogInFromThePageLoadsItWithTheNewTokenAndGetsItsShare() throws Exception {
        Activity activity = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.newIntent(caller, WebviewActivity.FLAG_ACTIVE, url, "2")).setup().get();
        // The login screen is built from the exact intent the page started, so its result answers
        // the page's own request.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.type(login, R.id.edit_login_phone, "13800000001");
        TestSupport.type(login, R.id.edit_login_password, "travel123");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(login::isFinishing);

        // The credentials are read back from the server store after the login, because the login
        // creates them and they are unknown beforehand.
        JsonObject user = server.store().find("users", "phone", "13800000001");
        assertEquals(url + "&token=" + user.get("oauth_token").getAsString() + "&secret=" + user.get("oauth_token_secret").getAsString(),
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // the share button opens the share once the activity's share has come (the newest started screen)
        TestSupport.waitFor(() -> {
            activity.findViewById(R.id.nav_option).performClick();
            // The lambda clicks again on every poll because the share data arrives asynchronously,
            // and an earlier click has nothing to open.
            return ShareDialog.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        });
    }
}
