/*
 * Wraps a native compass, held as an integer handle, and exposes its visibility and its on-screen
 * position; visibility crosses to native code as 1 or 0.
 */
package cn.vellerio.ehotturbo.android;

public class eMyCompass {

	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	eMyCompass(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	public boolean isVisible() {
		return this.getVisible(handle) == 1;
	}

	public void setVisible(boolean v) {
		if (v) {
			this.setVisible(handle, 1);
		} else {
			this.setVisible(handle, 0);
		}
	}

	/**
	 * Only the point's x and y are read, and they are sent as the compass's left and top.
	 */
	public void setPos(eMyPoint topLeft) {
		int left = topLeft.getX();
		int top = topLeft.getY();
		this.setPos(handle, left, top);
	}

	private native int getVisible(int handle);

	private native void setPos(int handle, int x, int y);

	private native void setVisible(int handle, int visible);
}
