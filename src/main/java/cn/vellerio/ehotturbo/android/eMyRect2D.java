/*
 * Wraps a native rectangle with double-precision corners from the emygis3d-jni library behind an
 * int handle, in the same way as its integer counterpart. The static block loads the library
 * first. Constructors either create a native rectangle or adopt a given handle, and each public
 * method hands the handle to a private native function of the same name. Native answers for
 * intersects, contains and isNull count as true only when they equal 1.
 */
package cn.vellerio.ehotturbo.android;

public class eMyRect2D {
	/**
	 * Native handle, with 0 standing for no rectangle. Only the four corner getters check for that
	 * value.
	 */
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyRect2D() {
		handle = Create();
	}

	public eMyRect2D(double minx, double miny, double maxx, double maxy) {
		handle = CreateXY(minx, miny, maxx, maxy);
	}

	/**
	 * Adopts a handle made elsewhere. No new native object is created, so ownership stays with
	 * whoever made it.
	 */
	public eMyRect2D(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	/**
	 * Destroy gets the handle, but the field is not reset to 0, so later calls still pass the old
	 * value.
	 */
	public void dispose() {
		Destroy(handle);
	}

	/**
	 * Returns 0.0 for a zero handle instead of calling into the library.
	 */
	public double getMinX() {
		return handle == 0 ? 0 : GetMinX(handle);
	}

	public double getMinY() {
		return handle == 0 ? 0 : GetMinY(handle);
	}

	public double getMaxX() {
		return handle == 0 ? 0 : GetMaxX(handle);
	}

	public double getMaxY() {
		return handle == 0 ? 0 : GetMaxY(handle);
	}

	public void setMinX(double x) {
		SetMinX(handle, x);
	}

	public void setMinY(double y) {
		SetMinY(handle, y);
	}

	public void setMaxX(double x) {
		SetMaxX(handle, x);
	}

	public void setMaxY(double y) {
		SetMaxY(handle, y);
	}

	/**
	 * Width and height skip the zero-handle check that the corner getters make.
	 */
	public double getWidth() {
		return GetWidth(handle);
	}

	public double getHeight() {
		return GetHeight(handle);
	}

	/**
	 * The returned handle belongs to a point that eMyPoint2D adopts without copying it.
	 */
	public eMyPoint2D getCenter() {
		int phandle = GetCenter(handle);
		return new eMyPoint2D(phandle);
	}

	/**
	 * Unlike the integer rectangle, this test takes no extra argument. rect must be non-null
	 * because its handle field is read directly.
	 */
	public boolean intersects(eMyRect2D rect) {
		int ret = Intersects(handle, rect.handle);
		return ret == 1;
	}

	public boolean contains(eMyRect2D rect) {
		int ret = Contains(handle, rect.handle);
		return ret == 1;
	}

	/**
	 * Replaces all four corners in one native call.
	 */
	public void setRect(double minx, double miny, double maxx, double maxy) {
		SetRect(handle, minx, miny, maxx, maxy);
	}

	public void setNull() {
		SetNull(handle);
	}

	public boolean isNull() {
		int ret = IsNull(handle);
		return ret == 1;
	}

	public void merge(eMyRect2D rect) {
		Merge(handle, rect.handle);
	}

	public void normalize() {
		Normalize(handle);
	}

	public void move(double dx, double dy) {
		Move(handle, dx, dy);
	}

	private native int Create();

	private native int CreateXY(double minX, double minY, double maxX,
			double maxY);

	private native void Destroy(int handle);

	private native double GetMinX(int handle);

	private native double GetMinY(int handle);

	private native double GetMaxX(int handle);

	private native double GetMaxY(int handle);

	private native void SetMinX(int handle, double x);

	private native void SetMinY(int handle, double y);

	private native void SetMaxX(int handle, double x);

	private native void SetMaxY(int handle, double y);

	private native double GetWidth(int handle);

	private native double GetHeight(int handle);

	private native int GetCenter(int handle);

	private native int Intersects(int handle, int other);

	private native int Contains(int handle, int other);

	private native void SetRect(int handle, double minX, double minY,
			double maxX, double maxY);

	private native void SetNull(int handle);

	private native int IsNull(int handle);

	private native void Merge(int handle, int other);

	private native void Normalize(int handle);

	private native void Move(int handle, double dx, double dy);
}
