/*
 * Checks two Java-side facts of the geometry wrappers under Robolectric. A multi polygon built
 * from an array of two polygon wrappers reports the type name "MultiPolygon". A multi polygon
 * built from an int keeps that int, here 7, in the handle field it shares with eMyOGCGeometry.
 */
package cn.vellerio.ehotturbo.android.ogc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The geometry wrappers' own Java side: a multi polygon from polygons, and a collection's handle. */
@RunWith(RobolectricTestRunner.class)
public class OGCGeometryTest {
    @Test
    public void aMultiPolygonIsBuiltFromPolygons() {
        eMyOGCMultiPolygon multi = new eMyOGCMultiPolygon(new eMyOGCGeometry[] {new eMyOGCPolygon(5), new eMyOGCPolygon(6)});
        assertEquals("MultiPolygon", multi.getGeometryType());
    }

    @Test
    public void theSpatialOperationsOfACollectionGetItsHandle() {
        // intersects, buffer and the others of eMyOGCGeometry hand its handle field to the engine
        eMyOGCGeometry collection = new eMyOGCMultiPolygon(7);
        assertEquals(7, collection.handle);
    }
}
