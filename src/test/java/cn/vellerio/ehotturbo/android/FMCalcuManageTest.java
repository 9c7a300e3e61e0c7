package cn.vellerio.ehotturbo.android;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route building: snapping a point onto the nearest way and node, and the missing window. */
@RunWith(RobolectricTestRunner.class)
public class FMCalcuManageTest {
    @Test
    public void snapsAPointOntoTheNearestWayAndNode() {
        FMCalcuManage calc = new FMCalcuManage(new eMyMapWnd(RuntimeEnvironment.getApplication()));
        calc.Init("b1", "F1");
        List<FMWayRecord> ways = calc.getRecordList();
        ways.add(new FMWayRecord(1, 10, 11, 4, Arrays.asList(new GeoPoint(0, 0), new GeoPoint(4, 0))));
        ways.add(new FMWayRecord(2, 11, 12, 3, Arrays.asList(new GeoPoint(4, 0), new GeoPoint(4, 3))));

        GeoPoint snapped = new GeoPoint();
        assertEquals(1, calc.GetNearestWayByPoint(new GeoPoint(1, 1), snapped).getFid());
        assertEquals(1, snapped.m_Longitude, 1e-9);
        assertEquals(0, snapped.m_Latitude, 1e-9);

        // past the end of way 2: snapped onto its end node
        assertEquals(2, calc.GetNearestWayByPoint(new GeoPoint(5, 5), snapped).getFid());
        assertEquals(4, snapped.m_Longitude, 1e-9);
        assertEquals(3, snapped.m_Latitude, 1e-9);
        assertEquals(12, calc.GetNodeIdByPoint(new GeoPoint(5, 5)));
    }

    @Test
    public void routeWithoutAMapWindowFails() {
        FMCalcuManage calc = new FMCalcuManage(null);
        List<List<GeoPoint>> pts = new ArrayList<>();
        List<String> floors = new ArrayList<>();

        assertEquals(FMCalcuManage.RouteCalcuType.ROUTE_FAILED_NO_MAPWND,
                calc.RouteCalculate("b1", "F1", new GeoPoint(1, 1), "F1", new GeoPoint(2, 2), pts, floors));
        assertEquals(0, pts.size());
    }
}
