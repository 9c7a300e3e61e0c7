/*
 * Exercises route calculation. It covers snapping a point onto hand-filled way records, failures
 * when the map window or the way layer is missing, and a route across floors. For the cross-floor
 * case, fake map, layer and result-set classes serve a single way and a set of escalator points.
 * Distances and coordinates are checked as plain x/y values, with longitude as x and latitude as
 * y.
 */
package cn.vellerio.ehotturbo.android;

import static org.junit.Assert.assertEquals;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCLineString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route building: snapping a point onto the nearest way and node, routes across floors, and a missing window or ways. */
@RunWith(RobolectricTestRunner.class)
public class FMCalcuManageTest {
    @Test
    public void snapsAPointOntoTheNearestWayAndNode() {
        FMCalcuManage calc = new FMCalcuManage(new eMyMapWnd(RuntimeEnvironment.getApplication()));
        // Init is called before records are added, so the added ways are the only ones searched.
        calc.Init("b1", "F1");
        List<FMWayRecord> ways = calc.getRecordList();
        // Way 1 runs from (0,0) to (4,0), and way 2 from (4,0) to (4,3). They share node id 11 at
        // (4,0), and 12 is the id at (4,3), which GetNodeIdByPoint returns below.
        ways.add(new FMWayRecord(1, 10, 11, 4, Arrays.asList(new GeoPoint(0, 0), new GeoPoint(4, 0))));
        ways.add(new FMWayRecord(2, 11, 12, 3, Arrays.asList(new GeoPoint(4, 0), new GeoPoint(4, 3))));

        GeoPoint snapped = new GeoPoint();
        // (1,1) projects onto way 1 at (1,0), which is 1 away. Way 2 is 3 away along x, so way 1
        // is nearest.
        assertEquals(1, calc.GetNearestWayByPoint(new GeoPoint(1, 1), snapped).getFid());
        assertEquals(1, snapped.m_Longitude, 1e-9);
        assertEquals(0, snapped.m_Latitude, 1e-9);

        // past the end of way 2: snapped onto its end node
        assertEquals(2, calc.GetNearestWayByPoint(new GeoPoint(5, 5), snapped).getFid());
        // The projection of (5,5) onto way 2 would be (4,5), which is past its end, so it clamps
        // to (4,3) at a distance of √5 ≈ 2.24. Way 1's closest point, (4,0), is √26 away.
        assertEquals(4, snapped.m_Longitude, 1e-9);
        assertEquals(3, snapped.m_Latitude, 1e-9);
        assertEquals(12, calc.GetNodeIdByPoint(new GeoPoint(5, 5)));
    }

    @Test
    public void routeWithoutAMapWindowOrWaysFails() {
        // A null map window is rejected before the output lists are touched.
        FMCalcuManage calc = new FMCalcuManage(null);
        List<List<GeoPoint>> pts = new ArrayList<>();
        List<String> floors = new ArrayList<>();

        assertEquals(FMCalcuManage.RouteCalcuType.ROUTE_FAILED_NO_MAPWND,
                calc.RouteCalculate("b1", "F1", new GeoPoint(1, 1), "F1", new GeoPoint(2, 2), pts, floors));
        // A failed route leaves the output list empty.
        assertEquals(0, pts.size());

        // the engine's map has no "NEWWAY" layer: no way to walk on
        calc = new FMCalcuManage(new eMyMapWnd(RuntimeEnvironment.getApplication()));
        assertEquals(FMCalcuManage.RouteCalcuType.ROUTE_FAILED_NO_WAY_START,
                calc.RouteCalculate("b1", "F1", new GeoPoint(1, 1), "F1", new GeoPoint(2, 2), pts, floors));
        assertEquals(0, pts.size());
    }

    @Test
    public void aRouteAcrossFloorsGoesThroughTheNearestEscalatorToTheEndFloor() {
        List<List<GeoPoint>> pts = new ArrayList<>();
        List<String> floors = new ArrayList<>();
        // escalators at (2,1) to F3 and at (3,1) to F2, on the way (0,0)-(10,0)
        assertEquals(FMCalcuManage.RouteCalcuType.ROUTE_SUCCESS, new FMCalcuManage(window("F1,F3", "F1,F2"))
                .RouteCalculate("b1", "F1", new GeoPoint(1, 1), "F2", new GeoPoint(5, 1), pts, floors));
        assertEquals(Arrays.asList("F1", "F2"), floors);
        // On F1, the start (1,1) snaps to (1,0), follows the way to (3,0), and rises to the
        // escalator at (3,1).
        assertEquals("(1,1) (1,0) (3,0) (3,1)", text(pts.get(0)));
        // The same fake way serves F2, so the second leg leaves the escalator at (3,1), snaps to
        // (3,0), walks to (5,0), and ends at (5,1).
        assertEquals("(3,1) (3,0) (5,0) (5,1)", text(pts.get(1)));

        // With only an F1–F3 escalator, nothing connects F1 to F2, so the route fails.
        assertEquals(FMCalcuManage.RouteCalcuType.ROUTE_FAILED_NO_STAIR, new FMCalcuManage(window("F1,F3"))
                .RouteCalculate("b1", "F1", new GeoPoint(1, 1), "F2", new GeoPoint(5, 1), new ArrayList<>(), floors));
    }

    private static String text(List<GeoPoint> line) {
        StringBuilder text = new StringBuilder();
        for (GeoPoint p : line) {
            text.append(String.format(" (%.0f,%.0f)", p.m_Longitude, p.m_Latitude));
        }
        // Each point adds a leading space, and substring(1) drops the first one. The line must not
        // be empty, or substring throws.
        return text.substring(1);
    }

    /** A map whose "NEWWAY" layer holds the way (0,0)-(10,0) and whose "ESCALATOR" layer these escalators. */
    private static eMyMapWnd window(String... escalatorFloors) {
        // Every layer name returns a layer, and the query definition is ignored. Only the layer
        // name decides which rows come back.
        eMyMap map = new eMyMap(1) {
            @Override
            public eMyLayer getLayerByName(String name) {
                return new eMyLayer(1) {
                    @Override
                    public eMyResultSet query(eMyQueryDefn queryDefn) {
                        // "NEWWAY" gets one row, whose floor field is empty. Any other layer,
                        // including "ESCALATOR", gets one row per argument string.
                        return new Rows(name.equals("NEWWAY") ? new String[] {""} : escalatorFloors);
                    }
                };
            }
        };
        return new eMyMapWnd(RuntimeEnvironment.getApplication()) {
            @Override
            public eMyMap getMap() {
                return map;
            }
        };
    }

    /** The engine's rows: field 12 the floors, the geometry the way or the escalator's point (2+row,1). */
    private static class Rows extends eMyResultSet {
        private final String[] floors;
        /**
         * Starts before the first row, so the first hasNext call moves to row 0.
         */
        private int row = -1;

        Rows(String[] floors) {
            super(0);
            this.floors = floors;
        }

        @Override
        public boolean hasNext() {
            return ++row < floors.length;
        }

        @Override
        public String getString(int index) {
            // Every field index returns the row's floor string, so the field-12 read gets the
            // floors.
            return floors[row];
        }

        @Override
        public eMyOGCGeometry getGeometryData() {
            // The row is copied because the cursor keeps moving, so a geometry taken earlier still
            // reports its own point.
            int at = row;
            return new eMyOGCLineString() {
                @Override
                public List<GeoPoint> getPointList() {
                    // Every row's line is the same way, (0,0) to (10,0). Only the point varies by
                    // row.
                    return Arrays.asList(new GeoPoint(0, 0), new GeoPoint(10, 0));
                }

                @Override
                public GeoPoint getPoint() {
                    return new GeoPoint(2 + at, 1);
                }
            };
        }
    }
}
