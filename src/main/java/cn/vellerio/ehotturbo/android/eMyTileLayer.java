/*
 * Wraps a native tile layer, by handle, that holds tile sets. Tile files are added by path, and
 * sets can be counted, fetched or removed by index or by name. Fetched sets come back as new
 * eMyTileSet wrappers, or null when the native side returns 0.
 */
package cn.vellerio.ehotturbo.android;

/**
 * 磁贴 图层
 */
public class eMyTileLayer {
	//非法句柄值是0
	private int handle = 0;
	
	public eMyTileLayer(int h)
	{
		handle = h;
	}
	
	public int  GetHandle(){
		return handle;
	}
	
	/**
	 * True only when the native add returns 1.
	 */
	public boolean Add(String strTileFile){
		return (add(handle,strTileFile)== 1)? true:false;
	}
	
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
	
	public int  GetCount(){
		return  getCount(handle);
	}
	
	/**
	 * Passes the native int through unconverted, unlike IsVisible.
	 */
	public int  IsEmpty(){
		return isEmpty(handle); 
	}
	  
	public void Remove(String strName){
		removeByName(handle,strName);
	}
	
	 
	public void Remove(int index){
		removeAt(handle,index);
	}
	
	public void RemoveAll(){
		removeAll(handle);
	}
	
	public eMyTileSet GetAt(int index){
		  int h = getAt(handle,index);
		  return (h != 0 ? new eMyTileSet(h):null); 
	}
	/**
	 * Looks up through the pthis argument rather than this layer's stored handle, so the caller
	 * must supply the layer handle.
	 */
	public eMyTileSet GetByName(int pthis,String strName){
		  int h = getByName(pthis,strName);
		  return (h != 0 ? new eMyTileSet(h):null); 
	}
				
	private native int add(int hLayer, String strTileFile);
	private native int isVisible(int hLayer);
	private native void setVisible(int hLayer ,int bVisible);
	private native int getCount(int hLayer );
	private native int isEmpty(int hLayer );
	private native void removeByName(int hLayer,String strName);
	private native void removeAt(int hLayer,int index);
	private native void removeAll(int hLayer);
	private native int getAt(int hLayer,int index);
	private native int getByName(int hLayer,String strName);
	
	static
	{
		System.loadLibrary("emygis3d-jni");
	}
	
}
