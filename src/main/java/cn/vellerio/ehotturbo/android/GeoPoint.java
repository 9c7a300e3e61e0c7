/*
 * A mutable longitude/latitude pair that the routing code uses as plain x/y. The copy constructor
 * and copy() duplicate coordinates so points can be stored without being shared.
 */
package cn.vellerio.ehotturbo.android;

public class GeoPoint{
	public GeoPoint(){
	   m_Longitude=0.0;
 	   m_Latitude=0.0;
	}
	public GeoPoint(double longitude,double latitude){
		m_Longitude=longitude;
		m_Latitude=latitude;
	}
	public GeoPoint(GeoPoint pt){
		this.m_Longitude=pt.m_Longitude;
		this.m_Latitude=pt.m_Latitude;
	}
	/**
	 * Compares exact doubles with no tolerance. It takes a GeoPoint parameter, so library code
	 * calling equals(Object) uses identity instead.
	 */
	public boolean equals(GeoPoint pt){
		if(pt!=null && pt.m_Longitude==m_Longitude 
			&& pt.m_Latitude==m_Latitude
			){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Either coordinate being exactly zero counts as invalid, so the default point and reset
	 * points are invalid.
	 */
	public boolean isInvalid(){
		return this==null ||m_Longitude==0 || m_Latitude==0;
	}
	public void reset(){
		 m_Longitude=0.0;
   	     m_Latitude=0.0;
	}
	public void copy(GeoPoint pt){
		this.m_Longitude=pt.m_Longitude;
		this.m_Latitude=pt.m_Latitude;
	}
	public double m_Longitude;
    public double m_Latitude;
}
