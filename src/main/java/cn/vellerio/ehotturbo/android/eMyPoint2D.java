/*
 * A point with double coordinates backed by a native object. It is created by Create or Createxy,
 * or adopted from a handle, and freed by dispose through Destroy. Getters return 0.0 while the
 * handle is 0; setters pass the handle to native code unchecked.
 */
package cn.vellerio.ehotturbo.android;

public class eMyPoint2D {
    static{
        System.loadLibrary("emygis3d-jni");
    }

	private int handle = 0;
	
	public eMyPoint2D(){
		handle = Create();
	}
	
	public eMyPoint2D(int nHandle){
		handle  = nHandle;
	}
	
	/**
	 * The coordinates go straight to native Createxy, and the handle it returns becomes this
	 * wrapper's handle.
	 */
	public eMyPoint2D(double x,double y){
		handle = Createxy(x,y);
	}
	
	public int getHandle(){
		return handle;
	}
	
	public void dispose()
    {
        Destroy(handle);
    }
    
    /**
     * With handle 0 this returns 0.0 instead of calling native code, so 0.0 may also mean no
     * point. getY follows the same rule.
     */
    public double getX(){
        if(handle != 0)
            return Getx(handle);
        else 
            return 0.0;
    }
    
    public double getY(){
         if(handle != 0)
            return Gety(handle);
        else 
            return 0.0;
    }
    
    public void setX(double x){
        Setx(handle,x);
    }
    
    public void setY(double y){
        Sety(handle,y);
    }


	private native int Create();

    private native int Createxy(double x,double y);

	private native void Destroy(int handle);

    private native double Getx(int handle);

    private native double Gety(int handle);
    
    private native void Setx(int handle,double x);

    private native void Sety(int handle,double y);
}
