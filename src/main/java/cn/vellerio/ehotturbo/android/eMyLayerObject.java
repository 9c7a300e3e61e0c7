/*
 * Manages named native scene objects (models, lines, polygons and particle systems) by string name
 * through a single shared instance. The static initializer loads the native library before it
 * creates the instance, so instance() returns a non-null object once the class has loaded. Lookups
 * wrap a nonzero native handle and return null for 0.
 */
package cn.vellerio.ehotturbo.android;

public class eMyLayerObject {
	/**
	 * Set once in the static block; the private constructor keeps code outside this class from
	 * creating others.
	 */
	private static eMyLayerObject instance;

	static {
		System.loadLibrary("emygis3d-jni");
		instance = new eMyLayerObject();
	}

	private eMyLayerObject() {
	}

	public static eMyLayerObject instance() {
		return eMyLayerObject.instance;
	}

	public eMyParticleSystem getParticleSystem(String name) {

		int h = GetParticleSystem(name);
		if (h != 0) {
			return new eMyParticleSystem(h);
		}
		return null;
	}

	public String createModelObj(String name, String strImage) {
		return this.CreateModelObj(name, strImage);
	}

	public String createLine(String name, String strImage) {
		return this.CreateLine(name, strImage);
	}

	public void deleteObject(String name) {
		this.DeleteObject(name);
	}

	public eMyObject getObject(String name) {
		int h = this.GetObject(name);
		if (h != 0) {
			return new eMyObject(h);
		}
		return null;
	}

	public eMyLineEx getLineEx(String name) {
		int h = this.GetLineEx(name);
		if (h != 0) {
			return new eMyLineEx(h);
		}
		return null;
	}

	/**
	 * Most native creators and lookups are public, so callers can also invoke them directly and
	 * get raw handles without the null mapping.
	 */
	public native String CreateModelObj(String name, String strImage);

	private native String CreateLine(String name, String strImage);

	public native String CreatePolygon(String name, String strImage);

	public native String CreateParticleSystem(String name, String strImage,
			int type);

	public native int GetObject(String name);

	public native int GetLineEx(String name);

	public native int GetParticleSystem(String name);

	public native void DeleteObject(String name);

	public native void Clear();

	public native String GetRootPath();
}
