/*
 * Describes one vertical connector found while routing between floors: its position, type, the
 * floor it was found on, the floor ids it serves, and its distance from the route start, which
 * RouteCalculate uses to sort candidates.
 */
package cn.vellerio.ehotturbo.android;

import java.util.ArrayList;
import java.util.List;

public class FMLiftRecord {
	   public enum FMLIFTType{  //电梯类型
		   STAIR,LIFT,ESCALATOR
	   }
	    public FMLIFTType liftType; 
		public GeoPoint point=new GeoPoint();
		public List<String> floors=new ArrayList<String >();
		public String curFloor;
  	    public double distance;
		/**
		 * pt is kept by reference; the floors array is copied entry by entry into the list.
		 */
		public FMLiftRecord(GeoPoint pt,String floors[],FMLIFTType tp,String cFloor,double dist){
			liftType=tp;
			point=pt;
			curFloor=cFloor;
			for(int i=0;i<floors.length;i++)
				this.floors.add(floors[i]);
			this.distance=dist;
		}
		/**
		 * Matches by reference or by String.equals against each served floor.
		 */
		boolean findFloor(String floor){
          for(int i=0;i<this.floors.size();i++)
        	  if(floor==this.floors.get(i) || floor.equals(this.floors.get(i)))
        		  return true;
          return false;
		}
}
