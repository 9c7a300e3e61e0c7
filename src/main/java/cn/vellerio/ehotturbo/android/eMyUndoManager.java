/*
 * Wraps a native undo manager by handle and forwards undo, redo and clear. canUndo and canRedo are
 * true only when the native side returns 1.
 */
package cn.vellerio.ehotturbo.android;

public class eMyUndoManager {
	//非法句柄值是0
	private int handle = 0;
	
	public eMyUndoManager(int h)
	{
		handle = h;
	}
	
	public int getHandle()
	{
		return handle;
	}
	
	public boolean canRedo(){
		return CanRedo(handle)==1;
	}
	
	public boolean canUndo()
	{
		return CanUndo(handle)==1;
	}
	
	public void redo(){
		Redo(handle);
	}
	
	public void undo()
	{
		Undo(handle);
	}
	
	public void clear()
	{
		Clear(handle);
	}

	private native int CanRedo(int handle);
	private native int CanUndo(int handle);
	private native void Redo(int handle);
	private native void Undo(int handle);
	private native void Clear(int handle);
	static
	{
		System.loadLibrary("emygis3d-jni");
	}

}
