/*
 * Wraps a native map window in a GLSurfaceView that draws only when asked. The constructor creates
 * the native window, wraps its map and attaches itself as renderer. Every view change (open,
 * close, move, zoom, tilt) edits the native state and then calls requestRender, and
 * animationHandler lets other classes ask for a frame from the main thread. On the GL thread each
 * frame stamps frametime, steps the Animator and has native code draw.
 */
package cn.vellerio.ehotturbo.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import cn.vellerio.ehotturbo.android.event.Animator;
import cn.vellerio.ehotturbo.android.event.CanvasAdapter;
import cn.vellerio.ehotturbo.android.event.MapPosition;
import cn.vellerio.ehotturbo.android.event.OnMapClickListener;
import cn.vellerio.ehotturbo.android.event.OnMapZoomChangedListener;
import cn.vellerio.ehotturbo.android.event.UpdateMapEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 地图窗口: the GL surface on which the native window (an int handle) draws its map. The map's view
 * is changed through the map's eMyDrawParam; each change asks for a new frame, and every frame first
 * steps the window's Animator. MapView turns touches into calls of move and zoom.
 */
public class eMyMapWnd extends GLSurfaceView implements GLSurfaceView.Renderer {
	static {
		// The native library has to be loaded before the constructor calls Create and GetMap, so
		// it is loaded once, when the class is first used.
		System.loadLibrary("emygis3d-jni");
	}

	/** Time of the frame being drawn, in ms; animations measure their progress against it. */
	public static long frametime;

	/** Message 1 asks for a repaint. */
	public final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				requestRender();
		}
	};

	/**
	 * Native window handle; every native call below passes it back.
	 */
	private int handle = 0;
	private final eMyMap map;
	private final Animator animator;
	private OnMapClickListener onMapClickListener;
	private OnMapZoomChangedListener onMapZoomChangedListener;
	private UpdateMapEvent onUpdateMapEvent;

	public eMyMapWnd(Context context) {
		super(context);
		// Set before the Animator exists, so fling speeds use this display's density.
		CanvasAdapter.dpi = context.getResources().getDisplayMetrics().densityDpi;
		handle = Create();
		map = new eMyMap(GetMap(handle));
		animator = new Animator(this);
		// The GLES version must be chosen before setRenderer, and setRenderMode only works once
		// the renderer and its render thread exist.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// From here on no frame is drawn unless requestRender is called, which is why every state
		// change below ends with it.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public eMyMap getMap() {
		return map;
	}

	public Animator getAnimator() {
		return animator;
	}

	/**
	 * Returns the map's result code (100 when the map opened).
	 */
	public int open(String path) {
		int ret = map.open(path);
		requestRender();
		return ret;
	}

	public void close() {
		map.close();
		requestRender();
	}

	/**
	 * Moves the view by dx, dy screen pixels; the map itself moves the other way.
	 */
	public void move(double dx, double dy) {
		map.drawParam().pan(dx, dy);
		requestRender();
	}

	/**
	 * Multiplies the map's zoom ratio by ratio and reports the new ratio to the zoom listener.
	 */
	public void zoom(float ratio) {
		eMyDrawParam dp = map.drawParam();
		dp.zoom(ratio);
		// The listener gets the resulting ratio, not the factor: from a zoom of 1.5, zoom(2)
		// reports 3.0.
		requestRender();
		if (onMapZoomChangedListener != null)
			onMapZoomChangedListener.onMapZoomChanged((float) dp.getZoom());
	}

	public void getMapPosition(MapPosition pos) {
		// Only the scale is filled in, into the caller's object; no new object is made.
		pos.scale = map.drawParam().getZoom();
	}

	/** The window's centre, in screen pixels. */
	public eMyPoint2D getCenter() {
		// Halves in double, so an odd size keeps its half pixel: 1081 wide gives 540.5.
		return new eMyPoint2D(getWidth() / 2.0, getHeight() / 2.0);
	}

	/** Tilts the view by angle degrees (at most eMyMap.MAX_TILT). */
	public void setOverlooking(int angle) {
		SetOverlooking(handle, angle);
		requestRender();
	}

	/**
	 * Selects what lies at the map point x, y (into the map's selection and the tracking layer's
	 * selection) and returns how many objects were hit.
	 */
	public int HitTest(float x, float y) {
		return HitTest(handle, x, y);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public OnMapClickListener getOnMapClickListener() {
		return onMapClickListener;
	}

	public void setOnMapZoomChangedListener(OnMapZoomChangedListener listener) {
		onMapZoomChangedListener = listener;
	}

	public UpdateMapEvent getOnUpdateMapEvent() {
		return onUpdateMapEvent;
	}

	/**
	 * Takes every touch, so that its MapView (which only watches them) sees whole gestures.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Native GL setup runs here, on the GL thread, each time the surface and its context are
		// created.
		SurfaceCreated(handle);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Each resize hands the surface size to the map's draw parameters before the next frame is
		// drawn.
		map.drawParam().setSize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Stamped before the animator steps, so every animation in this frame measures against the
		// same time.
		frametime = System.currentTimeMillis();
		animator.updateAnimation();
		// Drawn after the animator step, so this frame already shows the animated view.
		Draw(handle);
	}

	private native int Create();

	private native int GetMap(int handle);

	private native void SurfaceCreated(int handle);

	private native void Draw(int handle);

	private native void SetOverlooking(int handle, int angle);

	private native int HitTest(int handle, float x, float y);
}
