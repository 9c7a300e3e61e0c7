/*
 * Controls a native scale object through a handle given by the package-private constructor. There
 * is no public constructor and no dispose. Visibility crosses the native boundary as 1 or 0, and
 * setPos splits a point into the left and top integers the library takes.
 */
package cn.vellerio.ehotturbo.android;

public class eMyScale {
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	// Scale对象的构造和释放，由Scales对象提供
	eMyScale(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	public boolean isVisible() {
		// Only a native value of 1 counts as visible.
		return (getVisible(handle) == 1);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			setVisible(handle, 1);
		} else {
			setVisible(handle, 0);
		}
	}

	/**
	 * topLeft must be non-null. Its x becomes the left edge and its y the top edge.
	 */
	public void setPos(eMyPoint topLeft) {
		int left = topLeft.getX();
		int top = topLeft.getY();

		setPos(handle, left, top);
	}

	public void setScaleTo(double maxValue) {
		setScaleTo(handle, maxValue);
	}

	public double getMaxScale() {
		return getMaxScale(handle);
	}

	private native int getVisible(int handle);

	private native void setVisible(int handle, int visible);

	private native void setPos(int handle, int x, int y);

	private native void setScaleTo(int handle, double maxValue);

	private native double getMaxScale(int handle);

}
