package com.qualalia.jingqubao.service;

import static com.qualalia.jingqubao.TestSupport.moveTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.event.TicketEvent;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;

import java.util.ArrayList;
import java.util.List;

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

    private final List<CurLocation> posted = new ArrayList<>();
    private ServiceController<LocationService> service;

    @Before
    public void start() throws Exception {
        TestSupport.server();
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(LocationService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
    }

    public void onEvent(CurLocation location) {
        posted.add(location);
    }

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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, bonuses.size());
        assertEquals(1, ((RainEvent) bonuses.get(0)).getRain());
    }

    @Test
    public void storesTheActiveListAndTheDestinationOfAFixInAResort() throws Exception {
        TestSupport.waitFor(() -> DataSupport.findAll(Active.class).size() == 2);
        Active rain = DataSupport.where("act_id = ?", Active.RAIN).find(Active.class).get(0);
        assertEquals("175,176", rain.getScenicStr());

        moveTo(30.246, 120.149);
        TestSupport.waitFor(() -> posted.size() == 1);

        assertEquals(30.246, posted.get(0).getLatitude(), 1e-9);
        Destination destination = MainApplication.getPreferenceManager().getDestination();
        assertEquals("330100", destination.getArea_id());
        assertEquals("杭州", destination.getTitle());
        assertEquals("120.149,30.246", destination.getLocation());
        CurLocation stored = MainApplication.getPreferenceManager().getCurLocation();
        assertEquals("330100", stored.getCityCode());
        assertEquals("杭州", stored.getCity());
        assertEquals(120.149, stored.getLongitude(), 1e-9);
    }

    @Test
    public void aFixOutsideEveryResortAndDestinationLeavesTheDestinationWithoutArea() throws Exception {
        moveTo(30.5723, 104.0665);
        TestSupport.waitFor(() -> posted.size() == 1);

        Destination destination = MainApplication.getPreferenceManager().getDestination();
        assertNull(destination.getArea_id());
        assertNull(destination.getTitle());
        assertEquals("104.0665,30.5723", destination.getLocation());
        assertNull(MainApplication.getPreferenceManager().getCurLocation().getCity());
    }

    @Test
    public void aDestroyedServiceTakesNoMoreFixes() {
        service.destroy();
        LocationManager manager = (LocationManager) MainApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
