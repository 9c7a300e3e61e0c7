/*
 * Wraps a native tracking layer that holds geo events. An event can be added from plain
 * coordinates, from a geometry with a style, or from a geometry with a bitmap that is first turned
 * into an OpenGL texture. Events are addressed by index or tag and returned as new eMyGeoEvent
 * wrappers, or null when the native handle is 0. Visibility is cached in a Java field, as in
 * eMyThemeLabel, and the scale accessors guard against a 0 handle.
 */
package cn.vellerio.ehotturbo.android;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.type.eGeometryType;

public class eMyTrackingLayer {
	//非法句柄值是0
	private int     handle = 0;
	/**
	 * Set only by the constructor that takes a name; layers wrapped from a handle keep null here.
	 */
	private String  name = null;
	
	/**
	 * Wraps an existing native layer. The name is not fetched, so getName returns null for this
	 * layer.
	 */
	protected eMyTrackingLayer(int h)
	{
		handle = h;
		isVisible = isVisible();
	}

	/**
	 * Creates the native layer under the given name and keeps a copy of the name on the Java side.
	 */
	public eMyTrackingLayer(String name)
	{
		handle = Create(name);
		this.name = name;
		isVisible = isVisible();
	}
	
	public int  getHandle(){
		return handle;
	}
	
	public eMyGeoEvent addEvent(double x, double y, String name, String tag){
		int h = AddEvent(handle, x, y, name, tag);
		return (h != 0 ? new eMyGeoEvent(h):null);
	}
	
	private boolean isVisible;
	public boolean isVisible()
	{
		return IsVisible(handle)==1;
	}
	
	public void setVisible(boolean visible)
	{
		// Checks against the cache rather than the native state; when the two are equal, no native
		// call is made.
		if(visible!=isVisible)
		{
			Log.w("setVisible", "JNI 调用 emytrackingLayer 显隐");
			if(visible)
				SetVisible(handle, 1);
			else
				SetVisible(handle, 0);
			
			// Refreshed from native so the cache holds the state the native layer reports.
			this.isVisible =isVisible();
		}else{
			System.out.println("JNI 未调用 emytrackingLayer 显隐");
		}
	}
	
	public double getMinZoom(){
		return GetMinZoom(handle);
	}
	
	public void setMinZoom(double zoom){
		SetMinZoom(handle, zoom);
	}
	
	public double getMaxZoom(){
		return GetMaxZoom(handle);
	}
	
	public void setMaxZoom(double zoom){
		SetMaxZoom( handle, zoom);
	}
	
	public void clearEvents(){
		ClearEvents(handle);
	}
	
	public int getCount(){
		return GetCount(handle);
	}
	
	public String getName(){
		return name;
	}
	
	public boolean isEmpty(){
		return IsEmpty(handle)==1;
	}
	
	public eMyGeoEvent addEvent(eMyOGCGeometry geom, eMyStyle style, String tag, float height){
		// The geometry's type, as an int, is sent together with the geometry handle and the style
		// handle.
		eGeometryType type = geom.getGeometryTypeId();

		//geom.getHandle() 返回的对象句柄，在native方法中获取geometry
		int h = AddEventLine(handle, geom.getHandle(), type.getInt(), style.getHandle(), tag,height);
		return (h != 0 ? new eMyGeoEvent(h):null);
	}
	
	public eMyGeoEvent addEvent(eMyOGCGeometry geom, eMyStyle style, String tag, Bitmap bmp, float height){
		return AddEventPointWithJavaTexture(geom, style, tag, bmp, height);
	}
	
	//自绘 JavaTexture
	public eMyGeoEvent AddEventPointWithJavaTexture(eMyOGCGeometry geom, eMyStyle style, String tag, Bitmap bmp, float height){
		// Needs a current OpenGL ES context on the calling thread, because the texture is created
		// here with GLES20 before the native call.
		eGeometryType type = geom.getGeometryTypeId();
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		
		// Generates a single texture name. The native side receives this id and the bitmap size,
		// not the pixels.
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures,0);
		int textureId = textures[0];
		
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);  
		
		// Nearest filtering for minifying and linear for magnifying, with edge clamping on both
		// axes. Since the min filter uses no mipmaps, level 0 alone makes the texture complete.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 
				GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		
		//纹理包裹
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		
        // Uploads the bitmap as mip level 0 of the bound texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);  
		
		int h = AddEventPointWithJavaTexture(handle, geom.getHandle(), type.getInt(), 
				style.getHandle(), tag, textureId,bmpWidth,bmpHeight,height);
		return (h != 0 ? new eMyGeoEvent(h):null);
	}
	

	/**
	 * Re-adds the event's geometry, style, tag, bitmap and height. It then returns the index the
	 * native side reports for that tag, not the new event.
	 */
	public int addEvent(eMyGeoEvent e){
		addEvent(e.geom, e.style, e.tag, e.bmp,e.height);
		return getIndex(e.tag);
	}
	
	/**
	 * Removes first and then adds, so the event lands wherever the add places it. The returned
	 * index can differ from the one passed in.
	 */
	public int updateEvent(int index, eMyGeoEvent e){
		remove(index);
		return addEvent(e);
	}
	
	public eMyGeoEvent getAt(int index){
		int h = GetAt(handle, index);
		return (h != 0 ? new eMyGeoEvent(h):null);
	}

	public eMyGeoEvent getAt(String tag){
		int h = GetAtS(handle, tag);
		return (h != 0 ? new eMyGeoEvent(h):null);
	}

	private int getIndex(String tag){
		return GetIndex(handle, tag);
	}
	
	/**
	 * True only when the native remove returns 1.
	 */
	public boolean remove(int index){
		return Remove(handle, index)==1;
	}

	public boolean remove(String tag){
		return RemoveS(handle, tag)==1;
	}
	
	public int[] getSelectionIndexs() {
		return GetSelectionIndexs(handle);
	}

	/**
	 * Every scale accessor skips the native call when the handle is 0. In that case the setters do
	 * nothing and the getters return -1.0f.
	 */
	public void setScaleMax(float fScaleMax)
	{
		if (handle != 0)
			SetScaleMax(handle, fScaleMax);
	}

	public float getScaleMax()
	{
		if (handle != 0)
			return GetScaleMax(handle);
		return -1.0f;
	}

	public void setScaleMin(float fScaleMin)
	{
		if (handle != 0)
			SetScaleMin(handle, fScaleMin);
	}

	public float getScaleMin()
	{
		if (handle != 0)
			return GetScaleMin(handle);
		return -1.0f;
	}

	public void setScaleCur(float fScaleCur)
	{
		if (handle != 0)
			SetScaleCur(handle, fScaleCur);
	}

	public float getScaleCur()
	{
		if (handle != 0)
			return GetScaleCur(handle);
		return -1.0f;
	}

	public void clearSelection()
	{
		ClearSelection(handle);
	}
	
	private native int AddEvent(int handle, double x, double y, String name, String tag);
	private native int AddEventLine(int handle, int geomHandle, int geomType, int styleHandle, String tag,float height);
	private native int AddEventPointWithJavaTexture(int handle, int geomHandle, int geomType
			, int styleHandle, String tag,int textureId,int bmpWidth,int bmpHeight, float height);
	private native int AddEventPoint(int handle, int geomHandle, int geomType
			, int styleHandle, String tag,int[] textures,int bmpWidth,int bmpHeight, float height);
	private native int IsVisible(int handle);
	private native void SetVisible(int handle, int visible);
	private native double GetMinZoom(int handle);
	private native void SetMinZoom(int handle, double zoom);
	private native double GetMaxZoom(int handle);
	private native void SetMaxZoom(int handle, double zoom);
	private native void ClearEvents(int handle);
	private native int GetCount(int handle);
	private native int IsEmpty(int handle);
	private native int Create(String name);
	private native int GetAt(int handle, int index);
	private native int GetAtS(int handle, String tag);
	private native int Remove(int handle, int index);
	private native int RemoveS(int handle, String tag);
	private native void SetScaleMax( int handle, float scaleMax);
    private native float GetScaleMax(int handle);
    private native void SetScaleMin( int handle, float scaleMin);
    private native float GetScaleMin( int handle);
    private native void SetScaleCur( int handle, float scaleCur);
    private native float GetScaleCur( int handle);
    private native void ClearSelection( int handle);
    private native int GetIndex(int handle, String tag);
    private native int[] GetSelectionIndexs(int handle);
    
	static
	{
		System.loadLibrary("emygis3d-jni");
	}

}
