/*
 * Wraps a native particle-system handle supplied by the caller. It forwards the local position,
 * emitter plane size, emission rate and pool count to native code. It neither creates nor frees
 * the native object, and no value is range-checked before it is passed on.
 */
package cn.vellerio.ehotturbo.android;

public class eMyParticleSystem
{
    static
    {
        System.loadLibrary("emygis3d-jni");
    }

    /**
     * Only set by the constructor. Every setter passes it to native code without checking for 0.
     */
    private int handle = 0;

    public eMyParticleSystem(int handle)
    {
        this.handle = handle;
    }

    public int getHandle()
    {
    	return handle;
    }

    public void setLocalPos(float x, float y ,float z)
    {
    	SetLocalPos(handle,x,y,z);
    }
    public void setEmitterPlaneSize(float x,float y, float z)
    {
    	SetEmitterPlaneSize(handle, x, y, z);
    }
    public void setEmitterRate(int nRate)
    {
    	SetEmitterRate(handle,nRate);
    }   
    public void setPoolCount(int n)
    {
    	SetPoolCount(handle,n);
    }
    private native void SetEmitterPlaneSize(int handle, float x,float y, float z);
    private native void SetEmitterRate(int handle, int nEmitterRate);
    private native void SetPoolCount(int handle, int n);
    private native void SetLocalPos(int handle,float x, float y,float z);
}
