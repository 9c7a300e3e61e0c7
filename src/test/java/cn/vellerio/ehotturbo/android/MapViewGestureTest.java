/*
 * Sends synthetic touch events to a 480×800 MapView whose map window is replaced by a recorder.
 * The recorder adds up pans, multiplies zoom ratios, and reports its scale through getMapPosition.
 * Each test builds a gesture with touch(), advances the main looper where timing matters, and
 * checks the recorded clicks, offsets or scale.
 */
package cn.vellerio.ehotturbo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.vellerio.ehotturbo.android.event.MapPosition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Touches on a MapView drive its map window: tap, double tap, drag and pinch. */
@RunWith(RobolectricTestRunner.class)
public class MapViewGestureTest {
    /** The map window with the engine's view kept here: pans summed, zoom ratio multiplied. */
    static class ViewState extends eMyMapWnd {
        /**
         * The scale starts at 1, so after any zoom it equals the product of all the ratios.
         */
        double movedX, movedY, scale = 1;

        ViewState(Context context) {
            super(context);
        }

        @Override
        public void move(double dx, double dy) {
            movedX += dx;
            movedY += dy;
        }

        @Override
        public void zoom(float ratio) {
            scale *= ratio;
        }

        @Override
        public void getMapPosition(MapPosition pos) {
            // Only the scale is filled in. Other position fields keep whatever the caller passed.
            pos.scale = scale;
        }
    }

    private MapView mapView;
    private ViewState wnd;
    private final List<eMyPoint2D> clicks = new ArrayList<>();
    private long t0;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mapView = new MapView(context);
        // The view needs a real size before touches arrive, so it is measured and laid out first.
        mapView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 480, 800);
        wnd = new ViewState(context);
        // The field is replaced directly, so the view drives the recorder instead of a window it
        // created itself.
        mapView.mapWnd = wnd;
        wnd.setOnMapClickListener(clicks::add);
        // Every event's down time is t0, and its event time is t0 plus the offset the test passes.
        t0 = SystemClock.uptimeMillis();
    }

    private void touch(int action, long at, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids follow the array index, so the ACTION_POINTER_DOWN for index 1 in the pinch
        // test refers to id 1.
        MotionEvent e = MotionEvent.obtain(t0, t0 + at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        mapView.dispatchTouchEvent(e);
        // The event is recycled straight after dispatch, which is safe because dispatch has
        // already returned.
        e.recycle();
    }

    @Test
    public void tapReportsTheMapPointOnce() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
        touch(MotionEvent.ACTION_UP, 50, 100, 100);
        // Advancing 400 ms lets any delayed callbacks from the tap run before the click count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(1, clicks.size());
        assertNotNull(clicks.get(0));
    }

    @Test
    public void doubleTapZoomsInTwofoldWithoutAClick() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
        touch(MotionEvent.ACTION_UP, 50, 100, 100);
        // The second DOWN comes 100 ms after the first UP, at the same point, so the two taps form
        // one double tap.
        touch(MotionEvent.ACTION_DOWN, 150, 100, 100);
        touch(MotionEvent.ACTION_UP, 200, 100, 100);
        // Ten 50 ms steps, each followed by a frame draw, cover 500 ms, so a zoom animated across
        // frames can reach its end value.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wnd.onDrawFrame(null);
        }

        assertEquals(2.0, wnd.scale, 1e-6);
        assertEquals(0, clicks.size());
    }

    @Test
    public void dragMovesTheViewAgainstTheFinger() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 400);
        touch(MotionEvent.ACTION_MOVE, 20, 150, 380);
        touch(MotionEvent.ACTION_MOVE, 40, 200, 370);

        // The finger moved by (+50, −20) and then (+50, −10), and the view moved by the opposite
        // totals: x −100 and y +30.
        assertEquals(-100, wnd.movedX, 1e-3);
        assertEquals(30, wnd.movedY, 1e-3);
    }

    @Test
    public void pinchZoomsByTheChangeOfFingerDistance() {
        touch(MotionEvent.ACTION_DOWN, 0, 200, 400);
        // The action carries pointer index 1 in its index bits, which marks the second finger
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10,
                200, 400, 300, 400);
        // The fingers' distance grows from 100 to 200, a ratio of 2. Their midpoint stays at (250,
        // 400), so no pan is recorded.
        touch(MotionEvent.ACTION_MOVE, 20, 150, 400, 350, 400);

        assertEquals(2.0, wnd.scale, 1e-6);
        assertEquals(0, wnd.movedX, 0);
    }
}
