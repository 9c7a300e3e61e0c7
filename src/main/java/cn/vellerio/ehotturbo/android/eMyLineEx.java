/*
 * Wraps an int handle to a line object held in native code. Each method passes the stored handle
 * and its arguments to a native call in emygis3d-jni, which the static block loads when the class
 * is initialized.
 */
package cn.vellerio.ehotturbo.android;

public class eMyLineEx {

    private int handle = 0;

    public eMyLineEx(int handle) {
        this.handle = handle;
    }

    public int GetHandle() {
        return handle;
    }

    public void addPoint(float x, float y,float z){ AddPoint( handle, x, y, z); }

    public void setLocalPos(float x,float y, float z){ SetLocalPos( handle, x, y, z ); };

    /**
     * The native side takes an int flag, 1 for true and 0 for false.
     */
    public void setCustom(boolean bCustom){
        if(bCustom)
            SetCustom(handle, 1);
        else
            SetCustom(handle, 0);
    };


    static {
        System.loadLibrary("emygis3d-jni" );
    }

    private native void AddPoint( int handle, float x, float y,float z);

    private native void SetCustom(int handle, int isCustom);

    private native void SetLocalPos( int handle, float x,float y, float z ) ;

}
