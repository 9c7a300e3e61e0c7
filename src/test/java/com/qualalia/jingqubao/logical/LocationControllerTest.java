/*
 * Tests LocationController.uploadLocation against the server. Each call ends in exactly one
 * message to the handler passed at construction, and the handler keeps copies in a list. A
 * logged-in upload stores the group's position, and a second upload for the same group replaces
 * the first. Without a log-in, the answer has arg1 0 and nothing is stored.
 */
package com.qualalia.jingqubao.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.netframwork.resp.RespLocationUpload;
import com.qualalia.jingqubao.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

    private StandInServer server;
    private final List<Message> messages = new ArrayList<>();
    private LocationController controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The handler copies each answer into messages, which JUnit creates anew for each test
        // instance.
        controller = new LocationController(MainApplication.getAppContext(), TestSupport.handlerKeeping(messages));
    }

    @Test
    public void uploadsThePositionForTheGroupAndKeepsOnlyTheLatest() throws Exception {
        TestSupport.logInSeedUser(server);
        MainApplication.getMyApp().onUserLogin(false);
        controller.uploadLocation(MainApplication.getAppContext(), "7", "30.246", "120.149");
        // The second upload starts only after the first has been answered, so the two rows can't
        // race and the latest is known.
        TestSupport.waitFor(() -> messages.size() == 1);
        controller.uploadLocation(MainApplication.getAppContext(), "7", "30.2408", "120.1017");
        TestSupport.waitFor(() -> messages.size() == 2);

        Message answer = messages.get(1);
        assertEquals(LocationController.MSG_UPLOAD_LOCATION, answer.what);
        // arg1 is 1 for an accepted upload; the refused case below gets 0.
        assertEquals(1, answer.arg1);
        assertTrue(answer.obj instanceof RespLocationUpload);
        // Two uploads for group 7 leave one row, with the second upload's coordinates.
        assertEquals(1, server.store().list("group_geos").size());
        JsonObject geo = server.store().list("group_geos").get(0).getAsJsonObject();
        assertEquals("7", geo.get("group_id").getAsString());
        assertEquals(30.2408, geo.get("lat").getAsDouble(), 1e-9);
        assertEquals(120.1017, geo.get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void withoutSigningInTheServerRefusesAndNothingIsKept() throws Exception {
        controller.uploadLocation(MainApplication.getAppContext(), "7", "30.246", "120.149");
        TestSupport.waitFor(() -> messages.size() == 1);

        assertEquals(0, messages.get(0).arg1);
        // The refusal stores nothing.
        assertEquals(0, server.store().list("group_geos").size());
    }
}
