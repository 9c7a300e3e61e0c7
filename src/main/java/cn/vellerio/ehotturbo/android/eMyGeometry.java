/*
 * Wraps a native geometry made of points grouped into parts. The integer handle is either
 * allocated natively by the no-argument and (x, y) constructors or taken over from an existing
 * handle. Point and part access, bounds, the point-in-region test, area and length are all
 * forwarded to native code.
 */
package cn.vellerio.ehotturbo.android;

public class eMyGeometry {

	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	/**
	 * Allocates a native geometry. It is released only through dispose().
	 */
	public eMyGeometry() {
		handle = this.create();
	}

	public eMyGeometry(int h) {
		handle = h;
	}

	public eMyGeometry(int x, int y) {
		handle = this.createxy(x, y);
	}

	public int getHandle() {
		return handle;
	}

	/**
	 * Passes the handle to destroy; the handle field keeps its value afterwards.
	 */
	public void dispose() {
		this.destroy(handle);
	}

	/**
	 * A 0 handle returns 0 without calling native code; getPartCount does the same, and getPart
	 * returns null.
	 */
	public int getPointCount() {
		if (handle == 0) {
			return 0;
		}
		return this.getPointCount(handle);
	}

	public int getPartCount() {
		if (handle == 0) {
			return 0;
		}
		return this.getPartCount(handle);
	}

	public int[] getPart() {
		if (handle == 0) {
			return null;
		}
		return this.getPart(handle);
	}

	/**
	 * The returned handle is wrapped with no zero check, unlike getBound.
	 */
	public eMyPoint2D getPointAt(int index) {
		int h = this.getPointAt(handle, index);
		return new eMyPoint2D(h);
	}

	public void setPointAt(int index, eMyPoint2D point) {
		this.setPointAt(handle, index, point.getHandle());
	}

	public void setPartAt(int index, int pointCount) {
		this.setPartAt(handle, index, pointCount);

	}

	public void computeBounds() {
		this.computeBounds(handle);
	}

	public int getPartAt(int index) {
		return this.getPartAt(handle, index);
	}

	public eMyRect2D getBound() {
		int h = this.getBound(handle);
		if (h != 0) {
			return new eMyRect2D(h);
		}
		return null;
	}

	/**
	 * Native code returns 1 for inside; any other value is treated as false.
	 */
	public boolean ptInRegion(eMyPoint2D point) {
		return this.ptInRegion(handle, point.getHandle()) == 1;
	}

	public double area() {
		return this.area(handle);
	}

	public double length() {
		return this.length(handle);
	}

	private native void destroy(int handle);

	private native int create();

	private native int createxy(int x, int y);

	private native int getPointCount(int handle);

	private native int getPartCount(int handle);

	private native int[] getPart(int handle);

	private native int getPointAt(int handle, int index);

	private native void setPointAt(int handle, int index, int point);

	private native void setPartAt(int handle, int index, int pointCount);

	private native void computeBounds(int handle);

	private native int getPartAt(int handle, int index);

	private native int getBound(int handle);

	private native int ptInRegion(int handle, int point);

	private native double area(int handle);

	private native double length(int handle);
}
