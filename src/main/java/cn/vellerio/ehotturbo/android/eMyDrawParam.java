/*
 * Wraps a native drawing-parameter object held as an integer handle, converting between device
 * (screen) and map coordinates and changing view state such as size, center, rotation, pan and
 * zoom. Each public method passes the handle and its arguments to a private native method. Native
 * handles that come back are wrapped in Java point, rect or geometry objects. The Java side keeps
 * no state other than the handle.
 */
package cn.vellerio.ehotturbo.android;

public class eMyDrawParam {
	/**
	 * Passed as the first argument to every native call; the zoom-ratio accessors treat 0 as
	 * meaning no native object.
	 */
	private int handle = 0;
	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyDrawParam(int h) {
		this.handle = h;
	}

	/**
	 * Always wraps the returned handle, even 0, while the (x, y) overload below returns null for
	 * 0.
	 */
	public eMyRect2D devToMap(eMyRect devRect) {
		int h = devToMapRect(handle, devRect.getHandle());
		return new eMyRect2D(h);
	}

	public eMyPoint2D devToMap(int x, int y) {
		int h = devToMap(handle, x, y);
		if (h != 0) {
			return new eMyPoint2D(h);
		}
		return null;
	}

	/**
	 * The int length is widened to double for devToMapLen, and the result is a length in map
	 * units.
	 */
	public double devToMap(int len) {
		return devToMapLen(handle, len);
	}

	public void setSize(int w, int h) {
		this.setSize(handle, w, h);
	}

	/**
	 * The returned handle is wrapped without a zero check.
	 */
	public eMyPoint mapToDev(eMyPoint2D pt) {
		int h = mapToDev(handle, pt.getHandle());
		return new eMyPoint(h);
	}

	public int mapToDev(double len) {
		return mapToDevLen(handle, len);
	}

	public double getRotateAngle() {
		return getRotateAngle(handle);
	}

	public void setRotateAngle(double angle) {
		this.setRotateAngle(handle, angle);
	}

	public void updateViewBounds() {
		this.updateViewBounds(handle);
	}

	public void pan(double dx, double dy) {
		this.pan(handle, dx, dy);
	}

	/**
	 * viewEntire, zoomOut, zoomIn, zoom, zoomTo and locate are protected, so only this package and
	 * subclasses can call them.
	 */
	protected void viewEntire() {
		this.viewEntire(handle);
	}

	public eMyPoint2D getCenter() {
		int h = this.getCenter(handle);
		if (h != 0) {
			return new eMyPoint2D(h);
		}
		return null;
	}

	public void setCenter(double cx, double cy) {
		this.setCenter(handle, cx, cy);
	}

	protected void zoomOut(eMyRect2D bound) {
		this.zoomOut(handle, bound.getHandle());
	}

	protected void zoomIn(eMyRect2D bound) {
		this.zoomIn(handle, bound.getHandle());
	}

	protected void zoom(double r) {
		this.zoom(handle, r);
	}

	protected void zoomTo(double x, double y, double r) {
		this.zoomTo(handle, x, y, r);
	}

	public int getWidth() {
		return this.getWidth(handle);
	}

	public int getHeight() {
		return this.getHeight(handle);
	}

	public eMyPoint2D getRotateAxes() {
		int h = this.getRotateAxes(handle);
		if (h != 0) {
			return new eMyPoint2D(h);
		}
		return null;
	}

	public void setRotateAxes(eMyPoint2D pt) {
		this.setRotateAxes(handle, pt.getHandle());
	}

	protected void locate(eMyRect2D rect, double r) {
		this.locate(handle, rect.getHandle(), r);
	}

	/**
	 * Returns the geometry's vertices in device coordinates as the int array that native code
	 * gives back, unmodified.
	 */
	public int[] mapToDev(eMyGeometry geom) {
		return this.mapToDevArray(handle, geom.getHandle());
	}

	/**
	 * Wrapped without a zero check; this yields a 3D point, while ScreenToWorld yields a 2D point.
	 */
	public eMyPoint3D WorldToScreen(float x, float y) {
		int h = WorldToScreen(handle, x, y);
		return new eMyPoint3D(h);
	}

	public eMyPoint2D ScreenToWorld(float x, float y) {
		int h = ScreenToWorld(handle, x, y);
		return new eMyPoint2D(h);
	}

	public void setRotateAxesW(eMyPoint2D pt) {
		setRotateAxesW(handle, pt.getHandle());
	}

	/**
	 * 获取放大缩放比例
	 */
	public double getZoom() {
		return getZoom(handle);
	}

	/**
	 * Returns -1.0f as a sentinel when handle is 0, without calling native code; getZoomRatioMin
	 * and getZoomRatio follow the same rule.
	 */
	public float getZoomRatioMax() {
		if (this.handle != 0) {
			return this.GetZoomRatioMax(this.handle);
		}
		return -1.0f;
	}

	/**
	 * With handle 0 the call is skipped and nothing happens; setZoomRatioMin does the same.
	 */
	public void setZoomRatioMax(float fZoomRatioMax) {
		if (this.handle != 0) {
			this.SetZoomRatioMax(this.handle, fZoomRatioMax);
		}
	}

	public float getZoomRatioMin() {
		if (this.handle != 0) {
			return this.GetZoomRatioMin(this.handle);
		}
		return -1.0f;
	}

	public void setZoomRatioMin(float fZoomRatioMin) {
		if (this.handle != 0) {
			this.SetZoomRatioMin(this.handle, fZoomRatioMin);
		}
	}

	public float getZoomRatio() {
		if (this.handle != 0) {
			return this.GetZoomRatio(this.handle);
		}
		return -1.0f;
	}

	private native void setRotateAxesW(int handle, int pt);

	private native float GetZoomRatio(int handle);

	private native void SetZoomRatioMin(int handle, float fZoomRatioMin);

	private native float GetZoomRatioMin(int handle);

	private native void SetZoomRatioMax(int handle, float fZoomRatioMax);

	private native float GetZoomRatioMax(int handle);

	private native int devToMapRect(int handle, int rect);

	private native double devToMapLen(int handle, double len);

	private native int devToMap(int handle, int x, int y);

	private native int mapToDevLen(int handle, double len);

	private native int mapToDev(int handle, int point);

	private native int[] mapToDevArray(int handle, int geom);

	private native void setSize(int handle, int w, int h);

	private native double getRotateAngle(int handle);

	private native void setRotateAngle(int handle, double angle);

	private native void updateViewBounds(int handle);

	private native void pan(int handle, double dx, double dy);

	private native void viewEntire(int handle);

	private native int getCenter(int handle);

	private native void setCenter(int handle, double cx, double cy);

	private native void zoomOut(int handle, int bound);

	private native void zoomIn(int handle, int bound);

	private native void zoom(int handle, double r);

	private native void zoomTo(int handle, double x, double y, double r);

	private native int getWidth(int handle);

	private native int getHeight(int handle);

	private native int getRotateAxes(int handle);

	private native void setRotateAxes(int handle, int pt);

	private native void locate(int handle, int rect, double r);
	
	private native double getZoom(int handle);

	private native int ScreenToWorld(int handle, float x, float y);

	private native int WorldToScreen(int handle, float x, float y);
}
