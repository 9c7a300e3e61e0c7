/*
 * A point with integer coordinates backed by a native object. The no-arg and (x, y) constructors
 * create one, the one-int constructor adopts a handle, and dispose frees it through Destroy.
 * Getters return 0 while the handle is 0; setters call native code whatever the handle is.
 */
package cn.vellerio.ehotturbo.android;

public class eMyPoint{
	static{
        System.loadLibrary("emygis3d-jni");
    }

	private int handle = 0;
	
	public eMyPoint(){
		handle = Create();
	}
	
	public eMyPoint(int nHandle){
		handle  = nHandle;
	}
	
	/**
	 * The coordinates go to native Createxy, and its returned handle is kept.
	 */
	public eMyPoint(int x,int y){
		handle = Createxy(x,y);
	}
	
	public int getHandle(){
		return handle;
	}
	
	public void dispose()
    {
        Destroy(handle);
    }
    
    public int getX(){
        // With handle 0 this returns 0 without calling native code, so a result of 0 cannot tell
        // an empty wrapper apart from a point at x = 0. getY behaves the same way.
        if(handle != 0)
            return Getx(handle);
        else 
            return 0;
    }
    
    public int getY(){
         if(handle != 0)
            return Gety(handle);
        else 
            return 0;
    }
    
    public void setX(int x){
        Setx(handle,x);
    }
    
    public void setY(int y){
        Sety(handle,y);
    }


	private native int Create();

    private native int Createxy(int x,int y);

	private native void Destroy(int handle);

    private native int Getx(int handle);

    private native int Gety(int handle);
    
    private native void Setx(int handle,int x);

    private native void Sety(int handle,int y);
}
