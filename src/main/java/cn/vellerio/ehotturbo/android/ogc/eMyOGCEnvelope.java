/*
 * Wraps a native axis-aligned rectangle, held by an int handle, and forwards each method to a
 * native function in the emygis3d-jni library. Only the four min/max getters guard a 0 handle,
 * returning 0.0. Width, height, center, the predicates and the mutators pass the handle through
 * unchecked. A predicate is true only when native code returns 1. The native object is handed to
 * Destroy only when dispose is called.
 */
package cn.vellerio.ehotturbo.android.ogc;

public class eMyOGCEnvelope
{
	private int handle = 0;
	static {
	       System.loadLibrary("emygis3d-jni");
    }
	public eMyOGCEnvelope()
	{
		handle = Create();
	}
	
	public eMyOGCEnvelope(double minx, double miny, double maxx, double maxy)
	{
		handle = Createxy(minx, miny, maxx, maxy);
	}
	/**
	 * Adopts an existing native handle, as geometry getEnvelopeInternal does with its native
	 * result.
	 */
	public eMyOGCEnvelope(int h)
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
		
	public double getMinX()
	{
		return handle == 0 ? 0.0 : GetMinX(handle);
	}
	
	public double getMinY()
	{
		return handle == 0 ? 0.0 : GetMinY(handle);
	}
	
	public double getMaxX()
	{
		return handle == 0 ? 0.0 : GetMaxX(handle);
	}
	
	public double getMaxY()
	{
		return handle == 0 ? 0.0 : GetMaxY(handle);
	}
	
	public void setMinX(double x)
	{
		 SetMinX(handle, x);
	}
	  
	public void setMinY(double y)
	{
		SetMinY(handle, y);
	}
	
	public void setMaxX(double x)
	{
		SetMaxX(handle, x);
	}
	  
	public void setMaxY(double y)
	{
		SetMaxY(handle, y);
	}
	
	/**
	 * Unlike the min/max getters, width and height call native code even when the handle is 0.
	 */
	public double  getWidth()
	{
		return GetWidth(this.handle);
	}
	
	public double  getHeight()
	{
		return GetHeight(this.handle);
	}
	
	/**
	 * The center's handle is wrapped without a 0 check, so a 0 result gives a coordinate whose
	 * getters read 0.0.
	 */
	public eMyOGCCoordinate getCenter()
	{
		int phandle = GetCenter(this.handle);
		return new eMyOGCCoordinate(phandle);
	}
	
	/**
	 * A null rect throws NullPointerException when its handle field is read; the same holds for
	 * contains and merge.
	 */
	public boolean intersects(eMyOGCEnvelope rect)
	{
		int ret = Intersects(this.handle, rect.handle);
		return ret == 1;
	}
	
	public boolean contains(eMyOGCEnvelope rect)
	{
		int ret = Contains(this.handle, rect.handle);
		return ret == 1;
	}
	
	public void setRect(double minx, double miny, double maxx, double maxy)
	{
		SetRect(handle, minx, miny, maxx, maxy);
	}
	
	/**
	 * setNull and isNull work on the same native object, so isNull reads the state that setNull,
	 * setRect or merge left there.
	 */
	public void setNull()
	{
		SetNull(this.handle);
	}
	
	public boolean isNull()
	{
		int ret = IsNull(this.handle);
		return ret == 1;
	}
	
	/**
	 * Changes this envelope's native object in place; no new envelope is created.
	 */
	public void merge(eMyOGCEnvelope rect)
	{
		Merge(this.handle, rect.handle);
	}
	
	public void normalize()
	{
		Normalize(this.handle);
	}
	
	public void move(double dx, double dy)
	{
		Move(this.handle, dx, dy);
	}
	
	private native int  Contains(int handle, int other);
	
	private native int Create();
	
	private native int Createxy(double minx, double miny, double maxx, double maxy);
	
	private native void  Destroy(int handle);
	
	private native int  GetCenter(int handle);
	
	private native double  GetHeight(int handle);
	
	private native double  GetMaxX(int handle);
	
	private native double  GetMaxY(int handle);
	
	private native double  GetMinX(int handle);
	
	private native double  GetMinY(int handle);
	
	private native double  GetWidth(int handle);
	
	private native int  Intersects(int handle,int other);
	
	private native int  IsNull(int handle);
	
	private native void Merge(int handle, int other);
	
	private native void  Move(int handle, double dx, double dy);
	
	private native void  Normalize(int handle);
	
	private native void  SetMaxX(int handle, double x);
	
	private native void  SetMaxY(int handle, double y);
	
	private native void  SetMinX(int handle, double x);
	
	private native void  SetMinY(int handle, double y);
	
	private native void  SetNull(int handle);
	
	private native void  SetRect(int handle,double minx, double miny, double maxx, double maxy);
}
