/*
 * Runs the member centre's footprint and wallet screens under Robolectric against the test server.
 * Each test usually logs the seed user in, builds the activity from its newIntent, and waits for
 * the adapter or visibility that marks loaded data. It then checks the views and, for the wallet,
 * the server store. The seed data gives the wallet a 30.50 balance and two account logs, which the
 * tests build on: a 10.00 withdrawal makes a third log, 30.51 is refused, and a 5.00 bonus gives
 * 35.50. offline() keeps the network info in a field, so it must run before online() restores it.
 */
package com.qualalia.jingqubao.view.mine;

import static com.qualalia.jingqubao.TestSupport.logInSeedUser;
import static com.qualalia.jingqubao.TestSupport.text;
import static com.qualalia.jingqubao.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.service.LocationService;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.active.BonusRainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The member centre's screens in view.mine (footprints, wallet), opened as the left menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemberMineTest {

    private StandInServer server;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @Test
    public void footprintsAreGroupedByMonth() throws Exception {
        logInSeedUser(server);
        Activity activity = Robolectric.buildActivity(FootsprintActivity.class,
                FootsprintActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ExpandableListView list = activity.findViewById(R.id.exlv_footsprint);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);

        // 2015: October (two days) and August; 2014: December; every month open, newest first
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // getCount counts both group rows and day rows while every group is open: 3 month groups
        // plus 4 days (two in October, one each in August and December) gives 7.
        assertEquals(7, list.getCount());
        // Measuring and laying out the list creates its row views. Without this, getChildAt would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("2015年", text(list.getChildAt(0), R.id.tv_footsprint_year));
        assertEquals("10月", text(list.getChildAt(0), R.id.tv_footsprint_month));
        assertEquals("3日", text(list.getChildAt(1), R.id.tv_footsprint_day));
        assertEquals("星期六", text(list.getChildAt(1), R.id.tv_footsprint_week));
        assertEquals("故宫博物院", text(list.getChildAt(1), R.id.tv_footsprint_name));
        // Row 3 is the August group. Its year is hidden because the October group above already
        // shows 2015, while row 5 starts 2014 and shows it.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.tv_footsprint_year).getVisibility());
        assertEquals("8月", text(list.getChildAt(3), R.id.tv_footsprint_month));
        assertEquals("2014年", text(list.getChildAt(5), R.id.tv_footsprint_year));
    }

    /** Takes the device's network away, until online() gives it back. */
    private void offline() {
        // Keeps the current info so online() can put the same object back. Calling online() first
        // would leave the network null.
        network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private void online() {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void footprintsOpenedOfflineLoadAndHideTheReloadWhenResumedOnline() throws Exception {
        logInSeedUser(server);
        offline();
        ActivityController<FootsprintActivity> controller = Robolectric.buildActivity(FootsprintActivity.class,
                FootsprintActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        View reload = controller.get().findViewById(R.id.lay_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());

        online();
        // Pausing and resuming with the network back must load the footprints and hide the reload
        // area.
        controller.pause().resume();
        ExpandableListView list = controller.get().findViewById(R.id.exlv_footsprint);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void footprintsWithoutLoginOpenLoginAndCloseOnCancel() {
        Activity activity = Robolectric.buildActivity(FootsprintActivity.class,
                FootsprintActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Cancelling the login result must close the footprint screen, not leave it open without a
        // user.
        shadow.receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletBindsWithdrawsAndListsRecords() throws Exception {
        logInSeedUser(server);
        Activity activity = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        View bind = activity.findViewById(R.id.lay_bind_account);
        View withdraw = activity.findViewById(R.id.view_withdraw);
        // The bind area shows only while the user has no pay account, which the seed user lacks
        // here.
        TestSupport.waitFor(() -> bind.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.edit_account_name)).setText("小游");
        ((EditText) activity.findViewById(R.id.edit_account)).setText("xiaoyou@example.com");
        activity.findViewById(R.id.btn_bind).performClick();
        ListView records = activity.findViewById(R.id.lv_transaction_record);
        TestSupport.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        assertEquals(View.GONE, bind.getVisibility());
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        assertEquals("30.50", text(activity, R.id.tv_belance_num));
        assertEquals("xiaoyou@example.com", text(activity, R.id.tv_account));
        // The bind request must have stored the entered name with the account in the server's
        // first pay account.
        JsonObject account = server.store().list("pay_accounts").get(0).getAsJsonObject();
        assertEquals("alipay", account.get("type").getAsString());
        assertEquals("小游", account.get("name").getAsString());

        EditText amount = activity.findViewById(R.id.edit_withdraw_num);
        amount.setText("10");
        activity.findViewById(R.id.btn_withdraw).performClick();
        // The amount field is cleared as soon as the button is clicked, before the new record
        // arrives.
        assertEquals("", amount.getText().toString());
        TestSupport.waitFor(() -> records.getAdapter().getCount() == 3);

        // newest first: the withdrawal, in red, still in progress
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("-10.00", text(row, R.id.tv_transaction_num));
        assertEquals(Color.parseColor("#FF4747"), ((TextView) row.findViewById(R.id.tv_transaction_num)).getCurrentTextColor());
        assertEquals("处理中", text(row, R.id.tv_transaction_status));
        assertEquals("alipay", text(row, R.id.tv_transaction_type));
        JsonArray logs = server.store().list("account_logs");
        // Index 2 is the log appended after the two seed logs, and it holds the withdrawn amount.
        assertEquals("10.00", logs.get(2).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void walletAfterLoginWorksAsWhenLoggedIn() throws Exception {
        Activity activity = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Logging in happens only after the login screen has started. RESULT_OK must then make the
        // wallet load as if it had opened logged in.
        logInSeedUser(server);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        View bind = activity.findViewById(R.id.lay_bind_account);
        TestSupport.waitFor(() -> bind.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.edit_account)).setText("xiaoyou@example.com");
        activity.findViewById(R.id.btn_bind).performClick();
        ListView records = activity.findViewById(R.id.lv_transaction_record);
        // Waits for either a toast or the two records, so a refused bind ends the wait at once.
        // The following assertion then requires that no toast appeared.
        TestSupport.waitFor(() -> toast() != null || records.getAdapter() != null && records.getAdapter().getCount() == 2);
        assertEquals(null, toast());
    }

    @Test
    public void walletOpenedOfflineLoadsOnReloadOnceOnline() throws Exception {
        logInSeedUser(server);
        offline();
        Activity activity = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_reload).getVisibility());

        online();
        // Here the reload button, not a resume, must start the load once the network is back.
        activity.findViewById(R.id.tv_reload).performClick();
        View bind = activity.findViewById(R.id.lay_bind_account);
        TestSupport.waitFor(() -> bind.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_reload).getVisibility());
    }

    /** The seed user's pay account, bound earlier. */
    private void bindAccount() {
        // Written into the store directly, so the wallet skips the bind area and shows withdrawal
        // at once.
        JsonObject account = new JsonObject();
        account.addProperty("uid", 1);
        account.addProperty("type", "alipay");
        account.addProperty("account", "xiaoyou@example.com");
        server.store().list("pay_accounts").add(account);
    }

    @Test
    public void withdrawalPastTheBalanceIsRefused() throws Exception {
        logInSeedUser(server);
        bindAccount();
        Activity activity = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView balance = activity.findViewById(R.id.tv_belance_num);
        TestSupport.waitFor(() -> balance.getText().length() > 0);

        ((EditText) activity.findViewById(R.id.edit_withdraw_num)).setText("30.51");
        activity.findViewById(R.id.btn_withdraw).performClick();
        TestSupport.waitFor(() -> toast() != null);
        assertEquals("余额不足", toast());
        // Still two logs, so the refused withdrawal recorded nothing on the server.
        assertEquals(2, server.store().list("account_logs").size());
    }

    @Test
    public void aCaughtRainBonusIsCreditedToTheWallet() throws Exception {
        TestSupport.logInSeedUserAndTellTheApp(server);
        MainApplication.getPreferenceManager().setCurLocation(new CurLocation("杭州", "330100", 30.246, 120.149, "", 0));
        Activity rain = Robolectric.buildActivity(BonusRainActivity.class,
                BonusRainActivity.newIntent(RuntimeEnvironment.getApplication(), "175", BonusRainActivity.FLAG_RAIN)).setup().get();
        // Tapping the rain area catches the bonus, and the screen then shows its 5.00 amount.
        rain.findViewById(R.id.lay_bonus_rain).performClick();
        TestSupport.waitFor(() -> "5.00".equals(text(rain, R.id.tv_bonus_num)));

        bindAccount();
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                MyWalletActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView records = wallet.findViewById(R.id.lv_transaction_record);
        TestSupport.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 3);
        // 30.50 + 5.00 = 35.50, and the bonus is the newest of the three records.
        assertEquals("35.50", text(wallet, R.id.tv_belance_num));
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("5.00", text(row, R.id.tv_transaction_num));
        assertEquals("积分红包", text(row, R.id.tv_transaction_type));
    }

    @Test
    public void aPositionReportedInAnAreaIsAFootprint() throws Exception {
        logInSeedUser(server);
        // The location service must be running for the reported position to be matched against an
        // area.
        Robolectric.buildService(LocationService.class).create();
        TestSupport.moveTo(30.246, 120.149);
        // A destination is set only once the position is found inside an area, and the footprint
        // list is opened after that.
        TestSupport.waitFor(() -> MainApplication.getPreferenceManager().getDestination() != null);

        Activity activity = Robolectric.buildActivity(FootsprintActivity.class,
                FootsprintActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ExpandableListView list = activity.findViewById(R.id.exlv_footsprint);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        // One more group than the three seed months, for the month of today's footprint, and it is
        // listed first.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        View today = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("西湖风景区", text(today, R.id.tv_footsprint_name));
    }
}
