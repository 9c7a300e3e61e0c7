/*
 * Read-only wrapper over a native field-description handle; name, width and a numeric type code
 * are fetched from native code on every call, and nothing is cached.
 */
package cn.vellerio.ehotturbo.android;

public class eMyFieldInfo {
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	public eMyFieldInfo(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	public String getName() {
		return this.getName(handle);
	}

	public int getWidth() {
		return this.getWidth(handle);
	}

	public int getType() {
		return this.getType(handle);
	}

	private native String getName(int handle);

	private native int getWidth(int handle);

	private native int getType(int handle);
}
