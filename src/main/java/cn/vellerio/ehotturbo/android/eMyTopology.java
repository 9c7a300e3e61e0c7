/*
 * Wraps a native topology that computes paths between two ids. The no-argument constructor creates
 * a native object, which dispose destroys. open loads a topology file by path and reports success
 * as a boolean. CalcPath returns the native int array for the begin and end ids.
 */
package cn.vellerio.ehotturbo.android;

public class eMyTopology {

	private int handle = 0;
	
	public eMyTopology()
	{
		handle = Create();
	}
	
	public eMyTopology(int h)
	{
		handle = h;
	}
	
	public int  getHandle(){
		return handle;
	}
	
	public void  dispose(){
		Destroy(handle);
	}
	
	public boolean open(String strTopologyFile){
		return Open(handle, strTopologyFile) == 1;
	}
	
	public void close(){
		Close(handle);
	}
	
	public boolean IsOpen(){
		return IsOpen(handle) == 1;
	}
	
	public int[] CalcPath(int beginID, int endID){
		return CalcPath(handle, beginID, endID);
	}
	
		private native int[] CalcPath(int handle, int beginID, int endID);
		private native int Create();
		private native void Destroy(int handle);
		private native int Open(int handle, String strTopologyFile);
		private native void Close(int handle);
		private native int IsOpen(int handle);
		
	
	static
	{
		System.loadLibrary("emygis3d-jni");
	}
	
}
