/*
 * Wraps a native coordinate, held by an int handle, so that x and y can be read and written
 * through the emygis3d-jni library. The getters return 0.0 while the handle is 0. The setters and
 * dispose pass the handle on without checking it.
 */
package cn.vellerio.ehotturbo.android.ogc;

public class eMyOGCCoordinate
{
	private int handle = 0;
	static {
	       System.loadLibrary("emygis3d-jni");
	   }
	public eMyOGCCoordinate()
	{
		handle = Create();
	}
	
	public eMyOGCCoordinate(double x, double y)
	{
		handle = Createxy(x, y);
	}
	
	/**
	 * Adopts a handle that native code already made. The envelope and geometry classes use this to
	 * wrap the coordinates their native calls return.
	 */
	public eMyOGCCoordinate(int h)
	{
		handle = h;
	}
	
	public int getHandle()
	{
		return handle;
	}
	
	public void dispose()
	{
		Destroy(handle);
	}
		
	public double getX()
	{
		return handle == 0 ? 0.0 : GetX(handle);
	}
	
	public double getY()
	{
		return handle == 0 ? 0.0 : GetY(handle);
	}
	
	public void setX(double x)
	{
		SetX(handle, x);
	}
	  
	public void setY(double y)
	{
		SetY(handle, y);
	}
	
	
	private native int Create();
	private native int Createxy(double x, double y);
	private native void Destroy(int handle);
	private native double GetX(int handle);
	private native double GetY(int handle);
	private native void SetX(int handle, double x);
	private native void SetY(int handle, double y);
}
