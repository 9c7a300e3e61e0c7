/*
 * Read-only wrapper over a native attribute field handle that fetches the field's name, width and
 * type text from native code on each call.
 */
package cn.vellerio.ehotturbo.android;

/**
 * 属性字段
 */
public class eMyField {

	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	/**
	 * 创建属性字段对象,一般不需要手动构造,要获取时,应该通过eMyLayer对象获取
	 */
	public eMyField(int h) {
		handle = h;
	}

	public int GetHandle() {
		return handle;
	}

	public String getName() {
		return this.GetName(handle);
	}

	public int getWidth() {
		return this.GetWidth(handle);
	}

	/**
	 * 获取属性字段中的类型
	 */
	public String getType() {
		// The type is returned as a String, while eMyFieldInfo returns it as an int code.
		return this.GetType(handle);
	}

	private native String GetName(int handle);

	private native int GetWidth(int handle);

	private native String GetType(int handle);

}
