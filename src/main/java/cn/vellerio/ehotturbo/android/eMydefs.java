/*
 * Holds constants and small static helpers for angle conversion, rounding, clamping and min/max.
 */
package cn.vellerio.ehotturbo.android;

public final class eMydefs{
	public static final double PI = 3.141592653589793;
	/**
	 * Multiply radians by RTOD to get degrees, and degrees by DTOR to get radians; for example,
	 * 180 * DTOR gives PI.
	 */
	static final double RTOD = 180/PI;
	static final double DTOR = PI/180;
	static final int MAX_PAGESIZE = 40000000;
	
	static final int UCVALMAX = 0xFFFFFFFF;
	static final int CVALMAX  = 0x7FFFFFFF;
	static final int CVALMIN  = 0x80000000;
	
	/**
	 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and 0 gives 0.
	 */
	static int EMYROUND(double x){
		return x > 0 ? (int)(x + 0.5) : (int)(x - 0.5);
	}
	
	/**
	 * Keeps B within the range A to C; for example, EMYCLAMP(0, 15, 10) is 10.
	 */
	static int EMYCLAMP(int A, int B, int C){
		return (B < A) ? A : (B > C) ? C : B;
	}
	
	static int EMYMAX(int A, int B){
		return A <= B ? B : A;
	}
	
	static int EMYMIN(int A, int B){
		return A <= B ? A : B;
	}
	
	static double EMYMAX(double A, double B){
		return (A > B) ? A : B;
	}
	
	static double EMYMIN(double A, double B){
		return (A > B) ? B : A;
	}
	
	static double EMYMIN3(double X, double Y, double Z){
		return (X < Y)? EMYMIN(X,Z) : EMYMIN(Y,Z);
	}
	
	static double EMYMAX3(double X, double Y, double Z){
		return (X > Y) ? EMYMAX(X,Z) : EMYMAX(Y,Z);
	}
}
