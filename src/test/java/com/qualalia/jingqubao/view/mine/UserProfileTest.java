/*
 * Drives the profile screen against the in-process StandInServer, checking first how the screen
 * fills itself and then that a new avatar and the edited fields are saved. A user is logged in and
 * a UserInfo is written to the preferences before the screen is built, so the screen's first
 * binding can be checked. An avatar then goes through the chooser dialog, the gallery result and
 * the crop result before the edited fields are saved. The server's store is the shared state the
 * later checks read. The waits keep the order the app needs: upload stored, photoUrl set, edit
 * sent, screen finishing, preferences updated.
 */
package com.qualalia.jingqubao.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Editing the profile: the stored user shows, the edit and a new avatar reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void editShowsTheUserAndStoresTheFieldsAndTheUploadedAvatar() throws Exception {
        StandInServer server = TestSupport.server();
        // Logging in first gives the save an account to write to; the user record later looked up
        // by phone in the store is this seed user.
        TestSupport.logInSeedUser(server);
        PreferencesManager manager = MainApplication.getPreferenceManager();
        UserInfo stored = new UserInfo();
        stored.setUname("小游");
        stored.setSex("男");
        stored.setLocation("北京 东城区");
        // Written before the screen is built, because the nickname, area and sex controls are
        // filled from the stored UserInfo while the screen sets itself up; sex "男" is what leaves
        // rb_male checked below.
        manager.setUserInfo(stored);

        Activity activity = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText nick = activity.findViewById(R.id.edit_profile_nick);
        EditText area = activity.findViewById(R.id.edit_profile_area);
        assertEquals("小游", nick.getText().toString());
        assertEquals("北京 东城区", area.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_male)).isChecked());

        // A picture from the gallery, cropped, goes up to the storage service.
        activity.findViewById(R.id.tv_edit_avatar).performClick();
        // Item 0 of the chooser dialog leads to the gallery request taken next; each result is
        // handed back with receiveResult, so the screen's onActivityResult runs once for the
        // gallery and then once for the crop.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The cropped image comes back as a Bitmap under the "data" extra; the red 32x32 fill
        // gives the upload some pixel content.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        TestSupport.waitFor(() -> server.store().list("uploads").size() == 1);
        // the answer reaches the screen after the server has stored the file
        TestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "photoUrl") != null);
        JsonObject upload = server.store().list("uploads").get(0).getAsJsonObject();
        assertNotNull(server.store().file(upload.get("key").getAsString()));

        nick.setText("山水客");
        area.setText("杭州");
        ((RadioButton) activity.findViewById(R.id.rb_female)).setChecked(true);
        // nav_option sends the edit; the test treats the screen finishing as the sign that the
        // server has handled the save, so the store is only read after that wait.
        activity.findViewById(R.id.nav_option).performClick();
        TestSupport.waitFor(activity::isFinishing);

        JsonObject edited = server.store().find("users", "phone", "13800000001");
        assertEquals("山水客", edited.get("uname").getAsString());
        assertEquals("女", edited.get("sex").getAsString());
        assertEquals("杭州", edited.get("location").getAsString());
        assertEquals(upload.get("url").getAsString(), edited.get("photo").getAsString());
        // The stored UserInfo is updated after the screen has gone, so it is polled rather than
        // asserted at once.
        TestSupport.waitFor(() -> "山水客".equals(manager.getUserInfo().getUname()));
        assertEquals("杭州", manager.getUserInfo().getLocation());
    }
}
