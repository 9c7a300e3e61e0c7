/*
 * Wraps a rectangle with integer corners that lives in the emygis3d-jni native library, keeping
 * only an int handle to it. The static block loads the library before any native method runs.
 * Constructors either ask the library for a new rectangle or adopt a handle they are given, and
 * every public method forwards the handle to a matching private native function. Native yes/no
 * answers arrive as ints, and only the value 1 reads as true.
 */
package cn.vellerio.ehotturbo.android;

public class eMyRect {
	/**
	 * Handle of the native rectangle. 0 means there is none, and then the four corner getters
	 * return 0 without calling the library.
	 */
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyRect() {
		handle = Create();
	}

	/**
	 * Adopts an existing handle without creating a native object, so whoever made that rectangle
	 * still decides when it is destroyed.
	 */
	public eMyRect(int h) {
		handle = h;
	}

	public eMyRect(int minx, int miny, int maxx, int maxy) {
		handle = CreateXY(minx, miny, maxx, maxy);
	}

	public int getHandle() {
		return handle;
	}

	/**
	 * The handle field keeps its value after Destroy, so the zero checks in the getters cannot
	 * tell that the rectangle was disposed.
	 */
	public void dispose() {
		Destroy(handle);
	}

	public int getMinX() {
		return handle == 0 ? 0 : GetMinX(handle);
	}

	public int getMinY() {
		return handle == 0 ? 0 : GetMinY(handle);
	}

	public int getMaxX() {
		return handle == 0 ? 0 : GetMaxX(handle);
	}

	public int getMaxY() {
		return handle == 0 ? 0 : GetMaxY(handle);
	}

	public void setMinX(int x) {
		SetMinX(handle, x);
	}

	public void setMinY(int y) {
		SetMinY(handle, y);
	}

	public void setMaxX(int x) {
		SetMaxX(handle, x);
	}

	public void setMaxY(int y) {
		SetMaxY(handle, y);
	}

	/**
	 * Unlike the corner getters, width and height are asked of the library even when the handle is
	 * 0.
	 */
	public int getWidth() {
		return GetWidth(handle);
	}

	public int getHeight() {
		return GetHeight(handle);
	}

	/**
	 * The library returns a handle to a point, and eMyPoint adopts that handle.
	 */
	public eMyPoint getCenter() {
		int phandle = GetCenter(handle);
		return new eMyPoint(phandle);
	}

	/**
	 * Reads rect.handle directly, so rect must not be null. t goes to the native test unchanged.
	 */
	public boolean intersects(eMyRect rect, int t) {
		int ret = Intersects(handle, rect.handle, t);
		return ret == 1;
	}

	public boolean contains(eMyRect rect) {
		int ret = Contains(handle, rect.handle);
		return ret == 1;
	}

	/**
	 * Sets all four corners in one native call instead of four setter calls.
	 */
	public void setRect(int minx, int miny, int maxx, int maxy) {
		SetRect(handle, minx, miny, maxx, maxy);
	}

	public void setNull() {
		SetNull(handle);
	}

	public boolean isNull() {
		int ret = IsNull(handle);
		return ret == 1;
	}

	public void merge(eMyRect rect) {
		Merge(handle, rect.handle);
	}

	public void normalize() {
		Normalize(handle);
	}

	public void move(int dx, int dy) {
		Move(handle, dx, dy);
	}

	private native int Create();

	private native int CreateXY(int minX, int minY, int maxX, int maxY);

	private native void Destroy(int handle);

	private native int GetMinX(int handle);

	private native int GetMinY(int handle);

	private native int GetMaxX(int handle);

	private native int GetMaxY(int handle);

	private native void SetMinX(int handle, int x);

	private native void SetMinY(int handle, int y);

	private native void SetMaxX(int handle, int x);

	private native void SetMaxY(int handle, int y);

	private native int GetWidth(int handle);

	private native int GetHeight(int handle);

	private native int GetCenter(int handle);

	private native int Intersects(int handle, int other, int t);

	private native int Contains(int handle, int other);

	private native void SetRect(int handle, int minX, int minY, int maxX,
			int maxY);

	private native void SetNull(int handle);

	private native int IsNull(int handle);

	private native void Merge(int handle, int other);

	private native void Normalize(int handle);

	private native void Move(int handle, int dx, int dy);
}
