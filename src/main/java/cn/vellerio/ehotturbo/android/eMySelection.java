/*
 * Wraps a native set of integer record IDs tied to a layer, reached through a handle the caller
 * supplies. IDs can be added, removed by value or by position, tested and listed by index. The
 * native copy, delete and cut actions are forwarded as they are. Boolean results count as true
 * only when the native value is 1. getLayer and toResultSet turn a zero native handle into null,
 * so callers must check for null before using them.
 */
package cn.vellerio.ehotturbo.android;

public class eMySelection {
	private int handle = 0;

	static {
		System.loadLibrary("emygis3d-jni");
	}

	/**
	 * The only constructor adopts an existing handle, and the class has no dispose.
	 */
	public eMySelection(int h) {
		handle = h;
	}

	public int getHandle() {
		return handle;
	}

	public eMyLayer getLayer() {
		int h = GetLayer(handle);
		// A zero handle from the library means no layer is attached, and null is returned.
		return (h != 0) ? new eMyLayer(h) : null;
	}

	public int getCount() {
		return GetCount(handle);
	}

	public boolean isEmpty() {
		return IsEmpty(handle) == 1;
	}

	public boolean add(int id) {
		return Add(handle, id) == 1;
	}

	public int getAt(int index) {
		return GetAt(handle, index);
	}

	public boolean remove(int id) {
		return Remove(handle, id) == 1;
	}

	/**
	 * The native int is returned unchanged. This wrapper does not interpret it.
	 */
	public int removeAt(int index, int count) {
		return RemoveAt(handle, index, count);
	}

	/**
	 * The int returned by the native RemoveAll is dropped.
	 */
	public void removeAll() {
		RemoveAll(handle);
	}

	public boolean contains(int id) {
		return Contains(handle, id) == 1;
	}

	public eMyResultSet toResultSet() {
		 int h = ToResultSet(handle);
		 // A zero handle becomes null. Otherwise eMyResultSet adopts the handle.
		 return (h != 0) ? new eMyResultSet(h) : null;
	}

	public void copy() {
		Copy(handle);
	}

	public void del() {
		Del(handle);
	}

	public void cut() {
		Cut(handle);
	}

	public void setLayer(eMyLayer layer) {
		// Calls eMyLayer.GetHandle (with a capital G), and layer must not be null.
		SetLayer(handle, layer.GetHandle());
	}

	private native void SetLayer(int handle, int layerHandle);

	private native int GetLayer(int handle);

	private native int GetCount(int handle);

	private native int IsEmpty(int handle);

	private native int Add(int handle, int id);

	private native int GetAt(int handle, int index);

	private native int Remove(int handle, int id);

	private native int RemoveAt(int handle, int index, int count);

	private native int RemoveAll(int handle);

	private native int Contains(int handle, int id);

	private native int ToResultSet(int handle);

	private native void Copy(int handle);

	private native void Del(int handle);

	private native void Cut(int handle);

}
