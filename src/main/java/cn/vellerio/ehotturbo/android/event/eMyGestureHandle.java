/*
 * Turns detector callbacks into map window actions. A one-finger scroll moves the view at once, a
 * fling hands its velocity to the window's Animator and asks for a frame, and taps go through
 * MapView.handleGesture.
 */
package cn.vellerio.ehotturbo.android.event;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.vellerio.ehotturbo.android.MapView;
import cn.vellerio.ehotturbo.android.eMyMapWnd;

/**
 * Listener of MapView's gesture detector: one finger pans and flings the map window, taps and
 * double taps go to MapView.handleGesture. Two-finger moves are not consumed, so MapView hands them
 * to its raw listener (eMyGestureListener), which zooms.
 */
public class eMyGestureHandle extends GestureDetector.SimpleOnGestureListener {
	private final MapView mapView;

	public eMyGestureHandle(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return mapView.handleGesture(Gesture.TAP, e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return mapView.handleGesture(Gesture.DOUBLE_TAP, e);
	}

	/**
	 * distanceX/Y is the last position less the new one, so the view moves against the finger and
	 * the map follows it.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Skips the move while more than one finger is down, so a pinch does not also pan.
		if (e2.getPointerCount() > 1)
			return false;
		mapView.getMapWnd().move(distanceX, distanceY);
		return true;
	}

	/**
	 * A fling glides on for at most one window width or height.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		eMyMapWnd mapWnd = mapView.getMapWnd();
		int w = mapWnd.getWidth();
		int h = mapWnd.getHeight();
		// The bounds are one window size either way: on a 1080×1920 window the glide stays within
		// -1080..1080 and -1920..1920.
		mapWnd.getAnimator().animateFling(velocityX, velocityY, -w, w, -h, h);
		// The window renders only on request, so this message starts the first frame, and that
		// frame steps the fling.
		mapWnd.animationHandler.sendEmptyMessage(1);
		return true;
	}
}
