/*
 * Holds a native projection built from a definition string and uses it to convert eMyOGCCoordinate
 * points. forward and inverse pass x and y to native code and wrap the first two values of the
 * returned array in a new coordinate. Both return null when the handle is 0 or native code returns
 * no array. dispose releases the native projection.
 */
package cn.vellerio.ehotturbo.android;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCCoordinate;

public class eMyProjection{
    static{
        System.loadLibrary("emygis3d-jni");
    }

	private int pj = 0;
    public eMyProjection(String definition){
        // A 0 result is kept as it is, so forward and inverse later return null instead of calling
        // native code.
        pj = Create(definition);
    }
    
    public void dispose(){
        Destroy(pj);
    }
    
    public eMyOGCCoordinate forward(eMyOGCCoordinate src){
        eMyOGCCoordinate ret = null;
        if(pj != 0){
            // src must be non-null. retPt[0] becomes x and retPt[1] becomes y, so a returned
            // {500000.0, 4000000.0} gives a coordinate at x 500000.0, y 4000000.0; an array
            // shorter than two would throw.
            double[] retPt = Forward(pj,src.getX(),src.getY());
                if(retPt != null){
                    ret = new eMyOGCCoordinate(retPt[0],retPt[1]);
                }
        }
        return ret;
    }
    
    public eMyOGCCoordinate inverse(eMyOGCCoordinate src){
        eMyOGCCoordinate ret = null;
        if(pj != 0){
            // Reads the same two-element layout as forward, and only when native code returns a
            // non-null array.
            double[] retPt = Inverse(pj,src.getX(),src.getY());
            if(retPt != null){
                ret = new eMyOGCCoordinate(retPt[0],retPt[1]);
            }
        }
        return ret;
    }
    
    private native int Create(String definition);
    
    private native void Destroy(int pj);
    
    private native double[] Forward(int pj,double x,double y);
    
    private native double[] Inverse(int pj,double x,double y);
}
