/*
 * Exercises the account screens end to end through the TestSupport server: LoginActivity's form,
 * registration reached from it, FindPasswordActivity in its reset and register modes, and
 * UserController's message-based login. A Subscriber registered on the default EventBus before
 * each test collects UserLoginEvents into logins, so a test can count how many logins the app
 * announced. Outcomes are read from three places: the activity's result and finishing state, the
 * server's store, and the PreferencesManager the app writes credentials into.
 */
package com.qualalia.jingqubao.view.account;

import static com.qualalia.jingqubao.TestSupport.toast;
import static com.qualalia.jingqubao.TestSupport.type;
import static com.qualalia.jingqubao.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.logical.UserController;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;
import com.qualalia.jingqubao.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** Log in, register and reset a forgotten password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Seed user's phone and password in the server store; every login here uses them unless it
     * tests a failure.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "travel123";

    private StandInServer server;
    /**
     * Filled by Subscriber and created fresh with each test instance, so its size is the number of
     * logins announced during the test.
     */
    private final List<UserLoginEvent> logins = new ArrayList<>();

    public class Subscriber {
        /**
         * EventBus finds this handler by its onEvent name and its UserLoginEvent parameter type,
         * and it must stay public for that lookup.
         */
        public void onEvent(UserLoginEvent event) {
            logins.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        EventBus.getDefault().register(subscriber);
    }

    /**
     * Builds a fresh LoginActivity, fills in phone and password and clicks login; the request may
     * still be running on return, so callers wait for finishing or a toast.
     */
    private static Activity login(String phone, String password) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(activity, R.id.edit_login_phone, phone);
        type(activity, R.id.edit_login_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTokenAndUserAndFinishesWithOk() throws Exception {
        Activity activity = login(PHONE, PASSWORD);
        TestSupport.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject user = server.store().find("users", "phone", PHONE);
        PreferencesManager manager = MainApplication.getPreferenceManager();
        // After a successful login the server's user row holds the issued token and secret, and
        // the app must have stored exactly those.
        assertEquals(user.get("oauth_token").getAsString(), manager.getToken());
        assertEquals(user.get("oauth_token_secret").getAsString(), manager.getSecret());
        assertEquals("小游", manager.getUserInfo().getUname());
        // Exactly one UserLoginEvent is expected per successful login, carrying the token just
        // stored.
        assertEquals(1, logins.size());
        assertEquals(manager.getToken(), logins.get(0).token);
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() throws Exception {
        Activity activity = login(PHONE, "");

        // The refusal comes before any request, so the toast is already shown without waiting.
        assertEquals("请输入密码", toast());
        assertFalse(activity.isFinishing());
        // A server login writes oauth_token into the user row, so its absence shows that no call
        // was made.
        assertFalse(server.store().find("users", "phone", PHONE).has("oauth_token"));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() throws Exception {
        Activity activity = login(PHONE, "wrong");
        waitForToast("用户名或密码错误");

        assertFalse(activity.isFinishing());
        // A failed login must leave no token stored.
        assertNull(MainApplication.getPreferenceManager().getToken());
    }

    @Test
    public void registerFromTheLoginScreenCreatesTheUserAndLogsIn() throws Exception {
        // TestSupport.register returns the LoginActivity it started from, whose result is checked
        // once the new user is logged in.
        Activity login = TestSupport.register(server, "13900000002", "新游客");
        JsonObject user = server.store().find("users", "phone", "13900000002");
        assertEquals("新游客", user.get("uname").getAsString());
        assertEquals(user.get("oauth_token").getAsString(), MainApplication.getPreferenceManager().getToken());

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("新游客", MainApplication.getPreferenceManager().getUserInfo().getUname());
        // Registration counts as exactly one login event, the same as a plain login.
        assertEquals(1, logins.size());
    }

    @Test
    public void resetPasswordMakesTheNewOneLogIn() throws Exception {
        // Walks the find-password flow for PHONE ending with newpass1, so afterwards PASSWORD must
        // be rejected and newpass1 accepted.
        TestSupport.passSteps(server, FindPasswordActivity.newIntent(RuntimeEnvironment.getApplication(), FindPasswordActivity.FIND_PASSWORD), PHONE, "", "newpass1");

        Activity old = login(PHONE, PASSWORD);
        waitForToast("用户名或密码错误");
        assertFalse(old.isFinishing());

        Activity renewed = login(PHONE, "newpass1");
        TestSupport.waitFor(renewed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(renewed).getResultCode());
    }

    @Test
    public void wrongCodeIsRefusedAndRegisteredPhoneGetsNoCode() throws Exception {
        // In REGIST mode a phone already in the store is refused before a code is sent, so no
        // sms_codes row exists for it.
        Activity activity = Robolectric.buildActivity(FindPasswordActivity.class,
                FindPasswordActivity.newIntent(RuntimeEnvironment.getApplication(), FindPasswordActivity.REGIST)).setup().get();
        type(activity, R.id.edit_find_password_phone, PHONE);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        waitForToast("该手机号已注册");
        assertNull(server.store().find("sms_codes", "phone", PHONE));

        Activity other = Robolectric.buildActivity(FindPasswordActivity.class,
                FindPasswordActivity.newIntent(RuntimeEnvironment.getApplication(), FindPasswordActivity.REGIST)).setup().get();
        type(other, R.id.edit_find_password_phone, "13900000003");
        other.findViewById(R.id.tv_get_verify_code).performClick();
        View next = other.findViewById(R.id.btn_findpassword_commit);
        // The commit button only appears once the code request has answered, which is why the test
        // waits for it.
        TestSupport.waitFor(() -> next.getVisibility() == View.VISIBLE);
        String code = server.store().find("sms_codes", "phone", "13900000003").get("code").getAsString();
        // Picks a code that is sure to differ from the stored one: if the server issued 000000 the
        // test types 111111, otherwise 000000.
        type(other, R.id.edit_find_password_phone, code.equals("000000") ? "111111" : "000000");
        next.performClick();
        waitForToast("验证码错误");
        // A wrong code keeps the screen on its phone-and-code step, and the new password field
        // stays hidden.
        assertEquals(View.GONE, other.findViewById(R.id.edit_findpassword_new_password).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.lay_phone_code).getVisibility());
    }

    /** As TestActivity drives it: UserController over the netframwork and ApiConst's https address. */
    @Test
    public void controllerLoginAnswersTheTokenOrTheFailure() throws Exception {
        List<Message> messages = new ArrayList<>();
        // The handler from TestSupport keeps every Message the controller posts, so replies can be
        // counted and inspected in order.
        UserController controller = new UserController(RuntimeEnvironment.getApplication(), TestSupport.handlerKeeping(messages));

        controller.login(PHONE, PASSWORD);
        TestSupport.waitFor(() -> messages.size() == 1);
        Message msg = messages.get(0);
        assertEquals(UserController.MSG_USER_LOGIN, msg.what);
        // arg1 is 1 on success, with a UserLoginResp whose toString contains the token the server
        // issued.
        assertEquals(1, msg.arg1);
        String token = server.store().find("users", "phone", PHONE).get("oauth_token").getAsString();
        assertTrue(msg.obj instanceof UserLoginResp);
        assertTrue(msg.obj.toString().contains("oauth_token='" + token + "'"));

        controller.login(PHONE, "wrong");
        TestSupport.waitFor(() -> messages.size() == 2);
        // A failed login answers with arg1 0 and no object.
        assertEquals(0, messages.get(1).arg1);
        assertNull(messages.get(1).obj);
    }
}
