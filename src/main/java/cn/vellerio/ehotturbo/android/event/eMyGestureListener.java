/*
 * Keeps the distance between two fingers across touch events and turns each change of it into a
 * zoom factor for the map window. onGesture carries out the taps and double taps the detector
 * recognised. A pinch runs from the moment a second finger lands until any finger lifts.
 */
package cn.vellerio.ehotturbo.android.event;

import android.view.MotionEvent;
import android.view.View;

import cn.vellerio.ehotturbo.android.MapView;
import cn.vellerio.ehotturbo.android.eMyMapWnd;

/**
 * MapView's raw listener: zooms the map window by the change of the distance between two fingers,
 * and carries out the gestures that the detector recognised (a tap reports the map point under
 * the finger to the window's OnMapClickListener, a double tap zooms in twofold).
 */
public class eMyGestureListener implements View.OnTouchListener {
	private final MapView mapView;
	/** distance between the first two fingers at the last event, 0 while no pinch runs */
	private float lastSpan;

	public eMyGestureListener(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a pinch; a third finger landing leaves the running
			// span alone.
			if (e.getPointerCount() == 2)
				lastSpan = span(e);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() > 1 && lastSpan > 0) {
				float span = span(e);
				// A zero span or an unchanged span is skipped, so a zero factor or a zoom that
				// does nothing is never sent.
				if (span > 0 && span != lastSpan) {
					// The factor is the new span over the old: fingers going from 200 to 220
					// pixels apart zoom by 1.1.
					mapView.getMapWnd().zoom(span / lastSpan);
					lastSpan = span;
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any finger lifting ends the pinch; zooming only starts again at a later pointer-down
			// that leaves exactly two fingers down.
			lastSpan = 0;
			return false;
		default:
			return false;
		}
	}

	public boolean onGesture(Gesture g, MotionEvent e) {
		eMyMapWnd mapWnd = mapView.getMapWnd();
		switch (g) {
		case TAP:
			OnMapClickListener listener = mapWnd.getOnMapClickListener();
			if (listener == null)
				return false;
			// ScreenToWorld turns the tap's screen pixels into the map point the listener
			// receives.
			listener.onMapClick(mapWnd.getMap().drawParam().ScreenToWorld(e.getX(), e.getY()));
			return true;
		case DOUBLE_TAP:
			mapWnd.getAnimator().animateZoom(300, 2, e.getX(), e.getY());
			// Asks for the first frame, which steps the zoom animation.
			mapWnd.animationHandler.sendEmptyMessage(1);
			return true;
		default:
			return false;
		}
	}

	private static float span(MotionEvent e) {
		float dx = e.getX(1) - e.getX(0);
		float dy = e.getY(1) - e.getY(0);
		// Distance between pointers 0 and 1: 120 pixels across and 160 down gives 200.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
