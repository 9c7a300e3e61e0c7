/*
 * Describes a query for native code: a where clause, an extra clause, a distinct flag, a query
 * type, bounds, a tolerance, a point and a polygon. Each accessor forwards to a native getter or
 * setter on the handle. Geometry getters wrap the returned handle in a new OGC wrapper, or return
 * null for 0. The no-arg constructor creates the native definition, the int constructor adopts an
 * existing one, and dispose destroys it.
 */
package cn.vellerio.ehotturbo.android;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCCoordinate;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCEnvelope;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPolygon;
import cn.vellerio.ehotturbo.android.type.eQueryType;

public class eMyQueryDefn {
    static{
        System.loadLibrary("emygis3d-jni");
    }

    /**
     * 0 means no native definition. The no-arg constructor sets it from Create, and the int
     * constructor from the caller.
     */
    private int handle = 0;

    public eMyQueryDefn(){
        handle = Create();
    }

    public eMyQueryDefn(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }

    private native int Create();
    private native void Destroy(int hquery);
    private native String GetWhereClause(int hquery);
    private native void SetWhereClause(int hquery,String whereClause);
    private native String GetExtraClause(int hquery);
    private native void SetExtraClause(int hquery,String extraClause);
    private native int IsDistinct(int hquery);
    private native void SetDistinct(int hquery,int b);
    private native int GetQueryType(int hquery);
    private native void SetQueryType(int hquery,int queryType);
    private native int GetBounds(int hquery);
    private native void SetBounds(int hquery,int bounds);
    private native double GetTolerance(int hquery);
    private native void SetTolerance(int hquery,double tolerance);
    private native int GetPoint(int hquery);
    private native void SetPoint(int hquery,int point);
    private native int GetPolygon(int hquery);
    private native void SetPolygon(int hquery,int polygon);


    public void dispose() {
        // Also runs for handles adopted through eMyQueryDefn(int), so it frees a native definition
        // this wrapper did not create.
        Destroy(handle);
    }

    //where clause
    public String getWhereClause() {
        return GetWhereClause(handle);
    }

    public void setWhereClause(String whereClause) {
        SetWhereClause(handle,whereClause);
    }

    //extra clause
    public String getExtraClause() {
        return GetExtraClause(handle);
    }

    public void setExtraClause(String extraClause) {
        SetExtraClause(handle,extraClause);
    }

    // distinct
    public boolean isDistinct() {
        // Only a native value of 1 means distinct; any other code gives false.
        int ret = IsDistinct(handle);
        return ret == 1;
    }

    public void setDistinct(boolean b) {
        // Sent to native code as 1 for true and 0 for false, which matches the check in
        // isDistinct.
        if(b){
            SetDistinct(handle,1);
        }else{
            SetDistinct(handle,0);
        }
    }

    //query type
    public eQueryType getQueryType() {
        // The native code is decoded with a fixed table: 0 General, 1 Bounds, 2 Point, 3 Polygon.
        // Any other value, such as 7 or -1, also gives General, so General may mean the code was
        // not recognised.
        int t = GetQueryType(handle);
        eQueryType type;
        switch (t){
            case 0:
                type = eQueryType.General;
                break;
            case 1:
                type = eQueryType.Bounds;
                break;
            case 2:
                type = eQueryType.Point;
                break;
            case 3:
                type = eQueryType.Polygon;
                break;
            default:
                type = eQueryType.General;
                break;
        }
        return  type;
    }

    public void setQueryType(eQueryType type) {
        // The id is sent as is. For a value to read back unchanged through getQueryType, the ids
        // must follow the 0 to 3 numbering that getQueryType decodes.
        SetQueryType(handle,type.id);
    }

    //bounds
    public eMyOGCEnvelope getBounds() {
        // Each call builds a new eMyOGCEnvelope around the native handle, or returns null when
        // that handle is 0.
        int hrect = GetBounds(handle);
        if(hrect!=0){
            return new eMyOGCEnvelope(hrect);
        }
        return null;
    }

    public void setBounds(eMyOGCEnvelope bound) {
        // bound must be non-null, because only its handle is read and passed to native code.
        SetBounds(handle,bound.getHandle());
    }

    //tolerance
    public double getTolerance() {
        return GetTolerance(handle);
    }

    public void setTolerance(double tolerance) {
        SetTolerance(handle,tolerance);
    }

    //point
    public eMyOGCCoordinate getPoint() {
        // Each call returns a new wrapper around the native point handle, or null when the handle
        // is 0.
        int hpoint = GetPoint(handle);
        if(hpoint != 0){
            return new eMyOGCCoordinate(hpoint);
        }
        return null;
    }

    public void setPoint(int handle,eMyOGCCoordinate point) {
        SetPoint(handle,point.getHandle());
    }

    //polygon
    public eMyOGCPolygon getPolygon() {
        // Each call returns a new wrapper around the native polygon handle, or null when the
        // handle is 0.
        int hpolygon = GetPolygon(handle);
        if(hpolygon!=0){
            return new eMyOGCPolygon(hpolygon);
        }
        return null;
    }

    public void setPolygon(int handle,eMyOGCPolygon polygon) {
        SetPolygon(handle,polygon.getHandle());
    }


}
