/*
 * Thin wrapper over a native object handle that the caller supplies. Getters read the name, type
 * and visibility; setters push visibility, a custom flag, and local position, scale and rotation
 * to native code. Booleans cross the native boundary as 1 and 0. Nothing here creates or frees the
 * native object.
 */
package cn.vellerio.ehotturbo.android;

public class eMyObject{
    static{
        System.loadLibrary("emygis3d-jni");
    }

    private int handle = 0;

    public eMyObject(int handle){
        this.handle = handle;
    }

    public int getHandle(){
        return handle;
    }

    public String getName(){
        return GetName(handle);
    }

    public int getType(){
        return GetType(handle);
    }

    public boolean getVisible(){
        // Only a native value of 1 counts as visible.
        int ret = GetVisible(handle);
        return ret == 1;
    }

    public void setVisible(boolean visible){
        // The flag is encoded as 1 for true and 0 for false; setCustom uses the same encoding.
        if(visible){
            SetVisible(handle, 1);
        }else{
            SetVisible(handle, 0);
        }
    }

    public void setCustom(boolean flag){
        if(flag)
            SetCustom(handle,1);
        else
            SetCustom(handle,0);
    }

    public void setLocalPos(float x, float y, float z){
        SetLocalPos(handle,x,y,z);
    }

    public void setLocalScale(float x,float y,float z){
        SetLocalScale(handle,x,y,z);
    }

    /**
     * The private native overload with the same name takes the handle plus four floats. Java picks
     * it by that extra int parameter, so this call does not recurse.
     */
    public void SetLocalRot(float a, float x, float y, float z){
        SetLocalRot(handle,a,x,y,z);
    }


    private native String GetName(int handle);
    private native int GetType(int handle);
    private native int GetVisible(int handle);
    private native void SetVisible(int handle, int visible);
    private native void SetCustom(int handle,  int isCustom);
    private native void SetLocalPos(int handle,float x,float y,float z);
    private native void SetLocalScale(int handle,float x,float y,float z);
    private native void SetLocalRot(int handle,float a,float x,float y,float z);
}
