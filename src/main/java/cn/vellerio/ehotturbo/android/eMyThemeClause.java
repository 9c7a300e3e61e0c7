/*
 * Wraps a native theme clause list by handle and exposes its visibility, count and emptiness, plus
 * lookup of clause definitions by id or position. A lookup wraps a non-zero native handle in a new
 * eMyClauseDefn and returns null for 0.
 */
package cn.vellerio.ehotturbo.android;

public class eMyThemeClause {
	
	//非法句柄值是0
	private int handle = 0;
	
	public eMyThemeClause(int h)
	{
		handle = h;
	}
	
	public int getHandle()
	{
		return handle;
	}

	public boolean isVisible() {
		int visible = IsVisible(handle);
		return visible==1;
	}

	public void setVisible(boolean visible) {
		if(visible)
			SetVisible(handle, 1);
		else
			SetVisible(handle, 0);
	}
	
	public void clearClauseDefns() {
		RemoveAll(handle);
	}

	public int getCount() {
		return GetCount(handle);
	}

	/**
	 * Passes the definition's own native handle; the result is true only when the native add
	 * returns 1.
	 */
	public boolean addClauseDefn(eMyClauseDefn clause) {
		return (AddClauseDefn(handle, clause.GetHandle()) == 1)? true : false;
	}

	public boolean isEmpty(){
		return IsEmpty(handle)==1;
	}
	
	/**
	 * Each call builds a fresh wrapper, so two lookups of the same id give distinct Java objects.
	 */
	public eMyClauseDefn Find(int id){
		int h = Find(handle, id);
		return (h!=0? new eMyClauseDefn(h) : null);
	}
	
	public eMyClauseDefn GetAt(int i){
		int h = GetAt(handle, i);
		return (h!=0? new eMyClauseDefn(h) : null);
	}
	
	private native int AddClauseDefn(int handle, int clauseID);
	private native int Find(int handle, int id);
	private native void RemoveAll(int handle);
	private native int GetCount(int handle);
	private native void SetVisible(int handle, int visible);
	private native int IsVisible(int handle);
	private native int IsEmpty(int handle);
	private native int GetAt(int handle, int index);
	
	static
	{
		System.loadLibrary("emygis3d-jni");
	}

}
