/*
 * Wraps a native point handle with double accessors. The no-argument constructor creates the point
 * through the native Create, and the one-int constructor adopts a handle from the caller. dispose
 * frees the point through Destroy.
 */
package cn.vellerio.ehotturbo.android;

public class eMyPoint3D {
	static{
        System.loadLibrary("emygis3d-jni");
    }

	private int handle = 0;
	
	public eMyPoint3D(){
		handle = Create();
	}

    public eMyPoint3D(double x,double y,double z){
	}
	
	public eMyPoint3D(int nHandle){
		handle  = nHandle;
	}
	
	
	public int getHandle(){
		return handle;
	}
	
	public void dispose()
    {
        Destroy(handle);
    }
    
    public double getX(){
        // With handle 0 this returns 0.0 without calling native code; getY does the same.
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

    public double getZ(){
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

    public void setZ(double z){
        Sety(handle,z);
    }


	private native int Create();

    private native int Createxy(double x,double y);

	private native void Destroy(int handle);

    private native double Getx(int handle);

    private native double Gety(int handle);
    
    private native void Setx(int handle,double x);

    private native void Sety(int handle,double y);
}
