/*
 * Tests LocationService under Robolectric. The test registers itself on a fresh default EventBus
 * and creates the service. Creating it makes the service fetch the active list into LitePal and
 * listen for network fixes. Each fix is matched against the server's resorts, posted as a
 * CurLocation and kept in the preferences as the destination and the current location. The tests
 * also cover the bonus timer, listeners being removed on destroy, and the bounded retry of a
 * failed active list.
 */
package com.qualalia.jingqubao.service;

import static com.qualalia.jingqubao.TestSupport.moveTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.event.TicketEvent;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * CurLocation events the service posts; the EventBus calls onEvent below by its parameter
     * type.
     */
    private final List<CurLocation> posted = new ArrayList<>();
    private ServiceController<LocationService> service;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        // TestSupport.server() has already dropped the old default bus, so only this test's
        // subscriber is on the new one.
        EventBus.getDefault().register(this);
        // create() runs onCreate, which starts the active-list request and registers the location
        // listener.
        service = Robolectric.buildService(LocationService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
    }

    public void onEvent(CurLocation location) {
        posted.add(location);
    }

    /**
     * Rain and ticket events in the order they arrive.
     */
    private final List<Object> bonuses = new ArrayList<>();

    public void onEvent(RainEvent event) {
        bonuses.add(event);
    }

    public void onEvent(TicketEvent event) {
        bonuses.add(event);
    }

    @Test
    public void theBonusTimerSendsTheRainAndTheTicketBonus() {
        EventBus.getDefault().post(new TimeEvent(2));
        // The bonus events reach this test only once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, bonuses.size());
        // A TimeEvent of 2 gives one rain and one ticket event, rain first, with a rain value of
        // 1.
        assertEquals(1, ((RainEvent) bonuses.get(0)).getRain());
    }

    @Test
    public void storesTheActiveListAndTheDestinationOfAFixInAResort() throws Exception {
        // Waits for the two actives the service stores in LitePal from its first request.
        TestSupport.waitFor(() -> DataSupport.findAll(Active.class).size() == 2);
        Active rain = DataSupport.where("act_id = ?", Active.RAIN).find(Active.class).get(0);
        assertEquals("175,176", rain.getScenicStr());

        moveTo(30.246, 120.149);
        TestSupport.waitFor(() -> posted.size() == 1);

        assertEquals(30.246, posted.get(0).getLatitude(), 1e-9);
        Destination destination = MainApplication.getPreferenceManager().getDestination();
        assertEquals("330100", destination.getArea_id());
        assertEquals("杭州", destination.getTitle());
        // The location string is longitude then latitude: the fix at 30.246, 120.149 becomes
        // "120.149,30.246".
        assertEquals("120.149,30.246", destination.getLocation());
        CurLocation stored = MainApplication.getPreferenceManager().getCurLocation();
        assertEquals("330100", stored.getCityCode());
        assertEquals("杭州", stored.getCity());
        assertEquals(120.149, stored.getLongitude(), 1e-9);
    }

    @Test
    public void aFixOutsideEveryResortAndDestinationLeavesTheDestinationWithoutArea() throws Exception {
        // A fix that is not in any of the server's resorts or destinations.
        moveTo(30.5723, 104.0665);
        TestSupport.waitFor(() -> posted.size() == 1);

        Destination destination = MainApplication.getPreferenceManager().getDestination();
        assertNull(destination.getArea_id());
        assertNull(destination.getTitle());
        // Only the coordinates are stored: area, title and city stay null.
        assertEquals("104.0665,30.5723", destination.getLocation());
        assertNull(MainApplication.getPreferenceManager().getCurLocation().getCity());
    }

    @Test
    public void aDestroyedServiceTakesNoMoreFixes() {
        service.destroy();
        LocationManager manager = (LocationManager) MainApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Destroying the service leaves no listener registered on the LocationManager.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFailedActiveListIsAskedForAgainAfterAPauseAndNotForEver() throws Exception {
        TestSupport.waitFor(() -> DataSupport.findAll(Active.class).size() == 2);
        // The first service is ended so that only the new one's requests are counted.
        service.destroy();
        // a record the server can't read: each ask for the list answers an error
        AtomicInteger asked = new AtomicInteger();
        // The store's actives list gets an element that fails when read as an object, so each list
        // request the server handles fails and adds one to asked.
        server.store().list("actives").add(new JsonElement() {
            @Override
            public JsonElement deepCopy() {
                // Returns itself, so any copy the store makes still fails and still counts.
                return this;
            }

            @Override
            public JsonObject getAsJsonObject() {
                asked.incrementAndGet();
                throw new IllegalStateException("unreadable");
            }
        });
        service = Robolectric.buildService(LocationService.class).create();
        for (int i = 1; i <= 5; i++) {
            // The expected counts run 1, 2, 3, 4, 4: one first request and three retries, and none
            // in the fifth round.
            final int times = Math.min(i, 4);
            TestSupport.waitFor(() -> asked.get() >= times);
            // About a second of real time with the looper run in between, so an extra request
            // would show up before the exact count is checked.
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(times, asked.get());
            // Moves the looper clock on ten seconds, far enough for the next delayed retry to be
            // due.
            TestSupport.idle(10000);
        }
    }
}
