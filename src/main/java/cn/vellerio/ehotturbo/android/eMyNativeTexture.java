/*
 * Gives access to two native texture calls through one lazily created shared instance. Each call
 * takes an int array, a file name and a bitmap size, and returns an int array produced by native
 * code.
 */
package cn.vellerio.ehotturbo.android;

public class eMyNativeTexture {
    static
    {
        System.loadLibrary("emygis3d-jni");
    }

    private static eMyNativeTexture instance = null;
    
    public static eMyNativeTexture getInstance()
    {
        // The instance is created on the first call only, and the same object is returned every
        // time after that.
        if(instance == null)
        {
            instance = new eMyNativeTexture();
        }
        return instance;
    }

    public native int  [] getLabelTexture( int nTextureIDs[],String strFile,int fontSizeGt,int lpDibWidth,int lpDibHeight,int rgb);

    public native int  [] getPngTexture(int nTextureIDs[], String  strFile,  int lpDibWidth,int lpDibHeght);
}
