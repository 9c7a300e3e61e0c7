/*
 * Wraps a native clause definition, held as an integer handle in the emygis3d-jni library, that
 * exposes a name, a where-clause string and a style. The no-argument constructor creates a new
 * native object; the int constructor wraps an existing handle. Dispose destroys the native object
 * but leaves the handle field unchanged.
 */
package cn.vellerio.ehotturbo.android;

public class eMyClauseDefn {
	private int handle=0;
	static{
		System.loadLibrary("emygis3d-jni");
	}
	public eMyClauseDefn(int h)
	{
		this.handle=h;
	}
	public eMyClauseDefn()
    {   
		this.handle=create();
    }
	public int GetHandle(){
    	return handle;
    }
	public void Dispose()
    {
        destroy(handle);
    }
	public String GetName()
    {
        return getName(this.handle);
    }
	public void SetName(String name)
    {
        setName(handle,name);
    }
	public String GetWhereClause()
    {
        return getWhereClause(this.handle);
    }
	public void SetWhereClause(String whereClause)
    {
        setWhereClause(handle,whereClause);
    }
	public eMyStyle GetStyle()
    {
		// A zero handle means no style and is returned as null; otherwise a new wrapper is made
		// around the handle.
		int h = getStyle(this.handle);
        if (h != 0)
        {
            return new eMyStyle(h);
        }
        return null;
    }
	public void SetStyle(eMyStyle style)
    {
		// Passes the style's handle, so a null style throws NullPointerException.
		setStyle(this.handle,style.getHandle());
    }
	private native int create();
    private native void destroy(int handle);
    private native String getName(int handle);
    private native void setName(int handle, String name);
    private native String getWhereClause(int handle);
    private native void setWhereClause(int handle,String whereClause);
    private native int getStyle(int handle);
    private native void setStyle(int handle,int styleHandle);
}
