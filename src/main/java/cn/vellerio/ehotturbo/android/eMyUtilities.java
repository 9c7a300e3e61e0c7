/*
 * Exposes one native distance function through a single instance, which the static block creates
 * right after loading the library.
 */
package cn.vellerio.ehotturbo.android;

public class eMyUtilities {

	private static eMyUtilities instance;
	
	private eMyUtilities(){}
	
	public static eMyUtilities instance() {
		return instance;
	}
	
	public native double DistanceOfTwoPoints2(double dArg1x, double dArg1y, double dArg2x, double dArg2y);
	
	static
	{
		System.loadLibrary("emygis3d-jni");
		instance = new eMyUtilities();
	}

}
