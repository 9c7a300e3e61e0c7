/*
 * Wraps a native map object from the "emygis3d-jni" library, held as an integer handle that
 * create() makes or that the caller passes in. Each public method forwards that handle to a
 * private native method. Calls that return another native object get back a handle: most wrap it
 * in a new Java wrapper such as eMyLayer, or return null when it is 0. Native status codes become
 * booleans by comparing with 1, so only 1 means success. The static block loads the library before
 * any native method can run.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCEnvelope;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.type.eLayerType;

import java.util.HashMap;
import java.util.Vector;

public class eMyMap {
    static {
        // Runs once when the class is initialised, so every native method below is bound before
        // its first use.
        System.loadLibrary("emygis3d-jni");
    }
    
    private Vector<Bitmap> m_apMemBms = new Vector<Bitmap>();
    /**
     * An index outside 0..size()-1, such as -1 or size(), gives null rather than an exception.
     */
    public Bitmap getMemBm(int nIndex)
    {
        if(nIndex >= 0 && nIndex < m_apMemBms.size())
        {
            return m_apMemBms.elementAt(nIndex);
        }
        return null;
    }

    /****************************************************************************************
     * SCALE_FACTOR_SMALL和SCALE_FACTOR_BIG表示在展示的过程中地图层放大或缩小的因子
     *****************************************************************************************/
    public static final float SCALE_FACTOR_SMALL = 1.5f;
    public static final float SCALE_FACTOR_BIG = 0.1f;
    public static float INIT_SCALE = 0.0f;        //初始缩放倍率
    public static float INIT_SCALE_NEW = 1;   //初始缩放倍率
    public static final float MAX_TILT = 65.0f;
    /**************************************************************************************************
     * 放大因子为0.1 缩小因子为1.5
     * 此时，最大的放大倍数为初始倍数的10倍，最小的放大倍率为初始倍率的2/3倍
     *************************************************************************************************/
    public static final float MAP_ZOOM_MAX = (INIT_SCALE_NEW)/SCALE_FACTOR_BIG;
    public static final float MAP_ZOOM_MIN = (INIT_SCALE_NEW)/SCALE_FACTOR_SMALL;

    private HashMap<String, Integer> trackingLyrMap = new HashMap<String, Integer>();

    /**
     * Wraps the handle that the native Add returns in a new eMyLayer, or gives null when that
     * handle is 0.
     */
    public eMyLayer Add(String name) {
        int hlayer = Add (handle, name);
        if(hlayer!=0){
            return new eMyLayer(hlayer);
        }
        return null;
    }

    /**
     * Follows the same 0-means-null rule as Add, using the native Add3DLayer.
     */
    public eMyLayer Add3DLayer(String name) {
        int hlayer = Add3DLayer (handle, name);
        if(hlayer!=0){
            return new eMyLayer(hlayer);
        }
        return null;
    }

    public void LoadSymbolFile(String filename) {
        LoadSymbolFile (handle, filename);
    }

    /**
     * Returns the native status code as it is; it is not turned into a boolean.
     */
    public int open(String mapfile) {
        return Open (handle, mapfile);
    }

    public boolean isOpen() {
        // Only a native result of exactly 1 counts as open; 0 or any other code gives false.
        int ret = IsOpen (handle);
        return ret == 1;
    }

    public void close() {
        Close (handle);
        // System.gc is only a request to the VM. It does not free the native map, which is
        // dispose's job.
        System.gc();
    }

    public eMyRect2D getGeoBounds() {
        int hrect = GetGeoBounds(handle);
        if(hrect!=0){
            return new eMyRect2D(hrect);
        }
        return null;
    }

	public int getLayerCount(){
    	return GetLayerCount(handle);
    }

    public eMyLayer getLayerAt(int index){
        // Wraps the native result without a 0 check, so unlike getLayerByName this method never
        // returns null.
        return new eMyLayer(GetLayerAt(handle, index));
    }

    public eMyLayer getLayerByName(String strName){
        int hlayer = GetLayerByName(handle, strName);
        if(hlayer!=0){
            return new eMyLayer(hlayer);
        }
        else {
            return null;
        }
    }

    public double getZoom(){
        return GetZoom(handle);
    }

    public eMyDrawParam drawParam()
    {
        int hDrawParam = GetDrawParam (handle);
        if(hDrawParam!=0){
            return new eMyDrawParam(hDrawParam);
        }
        else {
            return null;
        }
    }

    public eMySelection selection(){
        int hSel = GetSelection(handle);
        if(hSel!=0){
            return new eMySelection(hSel);
        }
        return null;
    }

    /**
     * point must be non-null, because its handle is read before the native call. The same holds
     * for the envelope and polygon passed to the two query methods below.
     */
    public void queryByPoint(eMyPoint point, int tolerance) {
        queryByPoint (handle, point.getHandle(), tolerance);
    }

    public void queryWithBounds(eMyOGCEnvelope rect){
       queryWithBounds(handle, rect.getHandle());
    }


    public void queryByPolygon(eMyOGCGeometry polygon){
        queryByPolygon(handle, polygon.getHandle());
    }

    public eMyTrackingLayer trackingLayer(){
        int hLayer = GetTrackingLayer(handle);
        if(hLayer!=0){
            return new eMyTrackingLayer(hLayer);
        }
        return null;
    }

    /**
     * 0 means no native map. The no-arg constructor sets it from create(); eMyMap(int) takes it
     * from the caller.
     */
    private int handle = 0;

    public int getHandle() {
        return handle;
    }

    /**
     * Skips the native destroy only when the handle is 0. Wrappers built with eMyMap(int) also
     * destroy the handle they adopted.
     */
    public void dispose(){
        if(handle!=0){
            destroy(handle);
        }
    }

    public eMyMap() {
        handle = create();
    }
    
    /**
     * Adopts a handle the caller already holds instead of creating a native map; the value is not
     * checked.
     */
    public eMyMap(int handle) {
        this.handle = handle;
    }

    // the native color is stored as 0x00BBGGRR
    public int getBkColor(){
        int bkColor = GetBkColor(handle);
        // The arithmetic shift by 16 leaves blue in the low byte. For example, 0x00336699 gives
        // b=0x33, g=0x66 and r=0x99, and Color.rgb(0x99, 0x66, 0x33) returns that colour with
        // alpha 0xFF.
        int b = bkColor >> 16;
        int g = bkColor >> 8 & 0xff;
        int r = bkColor & 0xff;
        return Color.rgb(r, g, b);
    }

    public void setBkColor(int bk){
        // Passes bk to native code as given, without the byte reordering that getBkColor applies
        // to what it reads.
        SetBkColor(handle, bk);
    }

    public eMyTileLayer tileLayer()
    {
        // Follows the same 0-means-null rule as the other wrapper getters and returns an
        // eMyTileLayer.
        int hTileLayer = getTileLayer(handle);
        if(hTileLayer!=0){
            return new eMyTileLayer(hTileLayer);
        }
        return null;
    }

    public double getInitZoom(){
        return GetInitZoom(handle);
    }

    public double getInitCenterX(){
        return GetInitCenterX(handle);
    }

    public double getInitCenterY(){
        return GetInitCenterY(handle);
    }

    public double getRotateAngle(){
        return GetRotateAngle(handle);
    }

    public double getRotateAxesX(){
        return GetRotateAxesX(handle);
    }

    public double getRotateAxesY(){
        return GetRotateAxesY(handle);
    }

    public boolean remove(int index){
        // Any native result other than 1, including failure for an unknown index, is reported as
        // false. The name overload below works the same way.
        return Remove(handle, index) == 1;
    }

    public boolean remove(String name){
        return RemoveByName(handle, name) == 1;
    }

    public void removeAll(){
        RemoveAll(handle);
    }

    public double[] calcPath(String layername, int sNodeID, int eNodeID){
        return CalcPath(handle, layername, sNodeID, eNodeID);
    }

    /**
     * All the move methods here share one rule: the native code returns 1 when the layer moved,
     * and every other code becomes false.
     */
    public boolean moveUp(int index){
        return MoveUp(handle, index) == 1;
    }

    public boolean moveUp(String name){
        return MoveUpByName(handle, name) == 1;
    }

    public boolean moveDown(int index){
        return MoveDown(handle, index) == 1;
    }

    public boolean moveDown(String name){
        return MoveDownByName(handle, name) == 1;
    }

    public boolean moveTop(int index){
        return MoveTop(handle, index) == 1;
    }

    public boolean moveTop(String name){
        return MoveTopByName(handle, name) == 1;
    }

    public boolean moveBottom(int index){
        return MoveBottom(handle, index) == 1;
    }

    public boolean moveBottom(String name){
        return MoveBottomByName(handle, name) == 1;
    }

    /**
     * Both from and to are layer positions passed to native code unchanged.
     */
    public boolean moveTo(int from, int to){
        return MoveTo(handle, from, to) == 1;
    }

    public boolean moveTo(String name, int to){
        return MoveToByName(handle, name, to) == 1;
    }

    public String getName(){
        return GetName(handle);
    }

    public void setName(String name){
        SetName(handle, name);
    }

    public eMyLayer getEditableLayer(){
        int hLayer = GetEditableLayer(handle);
        if(hLayer!=0){
            return new eMyLayer(hLayer);
        }
        return null;
    }

    public eMyUndoManager undoManager(){
        int hUndo = GetMyUndoManager(handle);
        if(hUndo!=0){
            return new eMyUndoManager(hUndo);
        }
        return null;
    }

    public void paste(){
        Paste(handle);
    }

    public void updateBounds(){
        UpdateBounds(handle);
    }

    public boolean createLayer(String strLayerPath,eLayerType type){
		// Calls native code without this map's handle, so the result does not depend on which map
		// the wrapper holds. The layer type is sent as eLayerType.id.
		return CreateNullGeoFile(strLayerPath,type.id)==1;
	}

    public boolean insertGeoFile(String strLayerName){
        // strLayerName goes to native code with this map's handle, and only a result of 1 gives
        // true.
        return InsertGeoFile(handle, strLayerName)==1;
    }

    public void saveLayerConfigure(){
        SaveLayerConfigure(handle);
    }

    public boolean createMap(String mapFile){
        // Same 1-means-true rule as the other boolean wrappers.
        return CreateMap(handle, mapFile)==1;
    }

    private native int create();

    private native void destroy(int map);

    private native int geoToMap(int mapHandle, int pointHandle);

    private native int mapToGeo(int mapHandle, int pointHandle);

    private native int geoToMapLen(int mapHandle, double value);

    private native double mapToGeoLen(int mapHandle, int value);

    private native int getCompass(int mapHandle);

    private native int getScale(int mapHandle);

    private native int getBmpCount(int mapHandle);      // 图片个数
    
    private native String getPngName(int mapHandle, int nIndex);  // 指定索引的texture名称

    private native int getTileLayer(int mapHandle);

    private native int Add(int mapHandle,String layername);

    private native int Add3DLayer(int mapHandle,String layername);

    private native void LoadSymbolFile(int mapHandle, String filename);

    private native int Open(int mapHandle, String mapfile);

    private native int IsOpen(int mapHandle);

    private native void Close(int mapHandle);


    private native int GetGeoBounds(int mapHandle);

    private native int GetLayerCount(int mapHandle);

    private native int GetLayerAt(int mapHandle,int index);

    private native int GetLayerByName(int mapHandle,String layerName);

    private native double GetZoom(int mapHandle);

    private native int GetDrawParam(int mapHandle);

    private native int GetSelection(int mapHandle);

    private native void queryByPoint(int mapHandle,int point, int tolerance);

    private native void queryWithBounds(int mapHandle,int rect);

    private native void queryByPolygon(int mapHandle,int polygon);

    private native int GetTrackingLayer(int mapHandle);


    private native double GetInitZoom(int mapHandle);
    private native double GetInitCenterX(int mapHandle);
    private native double GetInitCenterY(int mapHandle);
    private native double GetRotateAngle(int mapHandle);
    private native double GetRotateAxesX(int mapHandle);
    private native double GetRotateAxesY(int mapHandle);

    private native int Remove(int mapHandle,int index);
    private native int RemoveByName(int mapHandle,String name);
    private native void RemoveAll(int mapHandle);

    private native double[] CalcPath(int mapHandle,String layername,int sNodeID,int eNodeID);

    private native int MoveUp(int mapHandle,int index);
    private native int MoveUpByName(int mapHandle,String name);

    private native int MoveDown(int mapHandle,int index);
    private native int MoveDownByName(int mapHandle,String name);

    private native int MoveTop(int mapHandle,int index);
    private native int MoveTopByName(int mapHandle,String name);

    private native int MoveBottom(int mapHandle,int index);
    private native int MoveBottomByName(int mapHandle,String name);

    private native int MoveTo(int mapHandle,int from, int to);
    private native int MoveToByName(int mapHandle,String name, int to);

    private native String GetName(int mapHandle);
    private native void SetName(int mapHandle,String name);

    private native void UpdateBounds(int mapHandle);

    private native int CreateMap(int mapHandle, String mapFile);

    private native int InsertGeoFile(int mapHandle,String name);

    private native void SaveLayerConfigure(int mapHandle);

    private native int CreateNullGeoFile(String strLayerPath,int LayerType);

    private native int GetEditableLayer(int mapHandle);

    private native int GetMyUndoManager(int mapHandle);

    private native void Paste(int mapHandle);

	private native void SetBkColor(int mapHandle, int bkcolor);

	private native int GetBkColor(int mapHandle);

}
