/*
 * Wraps a native tile set by handle and forwards visibility, the tile and level counts, and its
 * bounds. The bounds come back as a new eMyOGCEnvelope around the native handle, or null when that
 * handle is 0.
 */
package cn.vellerio.ehotturbo.android;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCEnvelope;

/**
 * 磁贴集
 */
public class eMyTileSet {
	//非法句柄值是0
	private int handle = 0;
	
	public eMyTileSet(int h)
	{
		handle = h;
	}
	
	public int  GetHandle(){
		return handle;
	}
	
	/**
	 * Only a native 1 reads as visible.
	 */
	public boolean IsVisible(){
		return (isVisible(handle)== 1)? true:false;
	}
	
	public void  SetVisible(boolean bVisible){
		if(bVisible){
			setVisible(handle,1);
		}else{
			setVisible(handle,0);
		}
	}
	
	public int   GetCount(){
		return getCount(handle);
	}
		
	public int   GetLevelCount(){
		return getLevelCount(handle);
	}
		
	public eMyOGCEnvelope  GetBounds(){
		int h = getBounds(handle);
		return(h != 0 ? new eMyOGCEnvelope(h):null); 
	}
	
	private native int isVisible(int hTileSet);
	private native void setVisible(int hTileSet ,int bVisible);
	private native int getCount(int hTileSet);
	private native int   getLevelCount(int hTileSet);
	private native int getBounds(int hTileSet );
	
	
	static
	{
		System.loadLibrary("emygis3d-jni");
	}
	
}
