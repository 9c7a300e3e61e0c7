// Stand-in for the native GIS engine (emygis3d-jni), which is a renderer and is not built here.
package standin.engine;

import cn.vellerio.ehotturbo.android.eMyLayerObject;
import cn.vellerio.ehotturbo.android.eMyMap;
import cn.vellerio.ehotturbo.android.eMyTrackingLayer;
import cn.vellerio.ehotturbo.android.eMyTransform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * robolectric.properties instruments cn.vellerio.ehotturbo, so no library is loaded and every
 * native returns 0, null or false. These shadows change only the natives whose default would stop
 * the map screen's own code (a handle of 0 becomes a null object that the code dereferences): they
 * hand out handle 1, an object that draws and holds nothing, and an empty selection.
 */
public class EngineShadows {
    /** No native object; every native taking it does nothing. */
    static final int EMPTY = 1;

    @Implements(eMyMap.class)
    public static class Map {
        @Implementation
        protected int GetDrawParam(int mapHandle) {
            return EMPTY;
        }

        @Implementation
        protected int GetTrackingLayer(int mapHandle) {
            return EMPTY;
        }

        @Implementation
        protected int GetGeoBounds(int mapHandle) {
            return EMPTY;
        }
    }

    @Implements(eMyTrackingLayer.class)
    public static class TrackingLayer {
        @Implementation
        protected int[] GetSelectionIndexs(int handle) {
            return new int[0];
        }
    }

    @Implements(eMyTransform.class)
    public static class Transform {
        @Implementation
        protected int LocalCoordinateToMapCoordinate(double x, double y) {
            return EMPTY;
        }

        @Implementation
        protected int MapCoordinateToLocalCoordinate(double x, double y) {
            return EMPTY;
        }
    }

    @Implements(eMyLayerObject.class)
    public static class LayerObject {
        @Implementation
        protected int GetObject(String name) {
            return EMPTY;
        }
    }
}
