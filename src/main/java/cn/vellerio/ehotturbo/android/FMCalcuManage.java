/*
 * Plans walking routes over an indoor map. Init loads each feature of the map's "NEWWAY" layer
 * into FMWayRecord segments. RouteCalculate snaps the start and end points onto their nearest
 * segments. If both snap to the same node it joins them directly; otherwise it asks the map's
 * calcPath for a node-to-node path. For two different floors it picks the escalator nearest the
 * start that serves the destination floor, then recurses once per floor. The records list is
 * shared state that Init rebuilds on each RouteCalculate call, and the geometry helpers treat
 * longitude and latitude as plain planar x/y.
 */
package cn.vellerio.ehotturbo.android;

import android.util.Log;

import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.type.eQueryType;

import java.util.ArrayList;
import java.util.List;

public class FMCalcuManage {
	/**
	 * Tolerance for deciding whether a same-node route must bend through the node; see the
	 * collinearity value s in RouteCalculate.
	 */
	static public final double SMAE_EPSILON = 0.00001;
	/**
	 * Outcome of RouteCalculate; only ROUTE_SUCCESS means points were appended to the caller's
	 * lists.
	 */
	public enum RouteCalcuType{
		ROUTE_SUCCESS,              		//规划成功
		ROUTE_FAILED_NO_MAPWND,		    	//初始化失败，没有有效的mapwnd
		ROUTE_FAILED_TOO_CLOSE,		    	//距离太近
		ROUTE_FAILED_NO_WAY_START,     		//平面图失败
		ROUTE_FAILED_NO_WAY_END,       		//平面图失败
		ROUTE_FAILED_NO_STAIR,         		//电梯或者扶梯失败
	}
	/**
	 * Stays null when the constructor gets null; RouteCalculate then returns
	 * ROUTE_FAILED_NO_MAPWND before anything dereferences it.
	 */
	private eMyMapWnd m_myMapWnd=null;
	/**
	 * Shared tolerance for is_zero, gt_zero, lt_zero, is_same_pt and isPtInLine.
	 */
	static public final double REAL_EPSILON = 0.00001;
	/**
	 * Segments from the last Init call; null before Init runs and again after clearRecods.
	 */
	private List<FMWayRecord> records=null;
	
	public FMCalcuManage(eMyMapWnd _mapwnd){
		if(_mapwnd==null){
			records=null;
			Log.e("ERROR", "FMCalcuManage Failed!");
		}else{
			m_myMapWnd=_mapwnd;
		}
	}
	/**
	 * Always replaces records with a new list, filled with one record per feature of the layer
	 * named "NEWWAY", whatever ids are passed. A missing layer leaves the list empty, which
	 * RouteCalculate reports as ROUTE_FAILED_NO_WAY_START.
	 */
	public void Init(String _build_id,String _floor_id){
		String m_FL_id=_build_id+"_"+_floor_id;
		String m_Way_id=m_FL_id+"_way";
		records = new ArrayList<FMWayRecord>();

		eMyLayer layer = m_myMapWnd.getMap().getLayerByName("NEWWAY"); 
		if (layer != null) {
			eMyQueryDefn qd=new eMyQueryDefn();
			qd.setQueryType(eQueryType.GeneralWithIDAndGeometry);
			
			eMyResultSet rs=layer.query(qd);
			rs.reset();
			int fid;
			int startNodeId;
			int endNodeId;
			double length;
			while(rs.hasNext()){
				fid=rs.getID();
				//FT_DOUBLE Length
				length=rs.getDouble(10);
				//FT_INTEGER StartNodeIndex
				startNodeId=rs.getInteger(11);
				//FT_INTEGER EndNodeIndex
				endNodeId=rs.getInteger(12);
	
				// The polyline's first and last points become the record's start and end node
				// points, which the snapping code compares against.
				eMyOGCGeometry geo=rs.getGeometryData();
				int npts=geo.getNumPoints();
				
				List<GeoPoint> ptList=geo.getPointList();
				FMWayRecord record=new FMWayRecord(fid,startNodeId,endNodeId,length,ptList);

				records.add(record);
			}
		}
	}
	/**
	 * After this, GetNearestWayByPoint and GetNodeIdByPoint need Init to run again before they can
	 * be called.
	 */
	public void clearRecods(){
		records.removeAll(records);
		records=null;
	}
	/**
	 * Returns the internal list itself, so changes made by the caller change what the planner
	 * searches.
	 */
	public List<FMWayRecord> getRecordList(){
		return records;
	}
	/**
	 * On success, appends one polyline to resultPts and its floor id to resultFloors for each floor
	 * (across floors, two: through the nearest escalator serving EndMapId); callers supply both lists.
	 */
	public RouteCalcuType RouteCalculate(String _build_id,String StartMapId,GeoPoint _startPos,String  EndMapId,GeoPoint _endPos,
		                                   List<List<GeoPoint>> resultPts,List<String> resultFloors){
		   // Checked before Init, because Init dereferences the map window.
		   if(m_myMapWnd==null) return RouteCalcuType.ROUTE_FAILED_NO_MAPWND;
		// Runs on every call, including each recursive floor leg, so records is rebuilt each time.
		Init(_build_id,StartMapId);
		   // Equal references short-circuit; otherwise equals compares the floor ids.
		   if(StartMapId==EndMapId || StartMapId.equals(EndMapId)){//同层
			   //1)寻找起始点和终点的最短路
			   String m_FL_id=_build_id+"_"+StartMapId;
			   String m_Way_id=m_FL_id+"_way";
			   int NodeId_1=-1,NodeId_2=-1;
			   // No way records (no "NEWWAY" layer, or an empty one): nothing to snap the points onto
			   if(records.isEmpty()) return RouteCalcuType.ROUTE_FAILED_NO_WAY_START;
			   
			   // Receives the closest point on the segment nearest to the start.
			   GeoPoint NearestPt=new GeoPoint();
			   FMWayRecord record1=GetNearestWayByPoint(_startPos,NearestPt);
			   boolean record1StartFlag;
			   // Picks whichever end node of the snapped segment is closer to the snap point; on a
			   // tie the start node wins. The flag records which end was chosen so the path can be
			   // trimmed later.
			   if(DistanceofTwoPts(record1.getStartNodePoint(),NearestPt)
					   <=DistanceofTwoPts(record1.getEndNodePoint(),NearestPt) ){
			   	    NodeId_1=record1.getStartNodeId();
			   	    record1StartFlag=true;
			   }else{
			   	    NodeId_1=record1.getEndNodeId();
			   	    record1StartFlag=false;
			   }
			   
			   GeoPoint EndNearestPt=new GeoPoint();
			   FMWayRecord record2=GetNearestWayByPoint(_endPos,EndNearestPt);
			   boolean record2StartFlag;
			   if(DistanceofTwoPts(record2.getStartNodePoint(),EndNearestPt)
			   		   <=DistanceofTwoPts(record2.getEndNodePoint(),EndNearestPt) ){
			   	    NodeId_2=record2.getStartNodeId();
			   	    record2StartFlag=true;
			   }else{
			   	    NodeId_2=record2.getEndNodeId();
			   	    record2StartFlag=false;
			   }
		      //判断属于1)条件
			   if(NodeId_1==NodeId_2){
				 List<GeoPoint> pts=new ArrayList<GeoPoint>();
		     	 int index=0;
			     pts.add(index++, _startPos);
			     pts.add(index++, NearestPt);
			     GeoPoint tmpNearestPt=new GeoPoint();
			     if(NodeId_1==record1.getStartNodeId())
			       tmpNearestPt.copy(record1.getStartNodePoint());
			     else
			       tmpNearestPt.copy(record1.getEndNodePoint());
			     // With node N and snap points A and B, s = ||NA - NB| - AB|. For N=(0,0),
			     // A=(1,0), B=(3,0): |1-2|... no, |1-3|=2 equals AB=2, so s=0 and N is left out.
			     // For A=(1,0), B=(0,2): s=|1-√5|≈1.24, so the route passes through N.
			     double s=Math.abs(Math.abs(DistanceofTwoPts(tmpNearestPt,NearestPt)-DistanceofTwoPts(tmpNearestPt,EndNearestPt))
			               -DistanceofTwoPts(NearestPt,EndNearestPt));
			     if(s>SMAE_EPSILON )
			    	 pts.add(index++,tmpNearestPt);
			     pts.add(index++, EndNearestPt);
			     pts.add(index++, _endPos);
			     resultPts.add(pts);
			     resultFloors.add(StartMapId);
		       return RouteCalcuType.ROUTE_SUCCESS;
		   }
		   //2) 最短路算法
	         double[] results=m_myMapWnd.getMap().calcPath("NEWWAY",NodeId_1,NodeId_2);
		     // A null result, or one with fewer than four values, counts as no path.
		     if(results!=null && results.length>3){
		    	int ipnt=0;
		    	// The first value is read as the point count. Accepted entries are converted from
		    	// local to map coordinates through eMyTransform.
		    	int  npoints=(int)results[ipnt];
		    	eMyTransform transform=new eMyTransform();
		    	
		    	List<GeoPoint> pts=new ArrayList<GeoPoint>();
		    	for(ipnt=0;ipnt<npoints*2;ipnt+=2){
		    		if(results[ipnt]>0 && results[ipnt]<200){
		    	        eMyPoint2D pt=transform.localCoordinateToMapCoordinate(results[ipnt+1],results[ipnt+2]);
		    		    pts.add(new GeoPoint(pt.getX(),pt.getY()));
			    	}
			     }
		        //3) 合并结果
		         boolean NeedDeleteStart=false;
		         boolean NeedDeleteEnd=false;
		         // If the path's second point is the far end of the start segment, the path's
		         // first point (the chosen node) is dropped, since the snap point already lies on
		         // that segment. The end is trimmed the same way using the second-to-last point.
		         // GeoPoint.equals compares coordinates exactly.
		         if(pts.size()>=2){
		        	 if(  (record1StartFlag && record1.getEndNodePoint().equals(pts.get(1)))
		        		||(!record1StartFlag && record1.getStartNodePoint().equals(pts.get(1)))
		        	 ) NeedDeleteStart=true;
		        	 
		        	 if(  (record2StartFlag && record2.getEndNodePoint().equals(pts.get(pts.size()-2)))
		        		||(!record2StartFlag && record2.getStartNodePoint().equals(pts.get(pts.size()-2)))
		        	 ) NeedDeleteEnd=true;
		        	 
		        	 if(NeedDeleteStart)
		        		 pts.remove(0);
		        	 if(NeedDeleteEnd)
		        		 pts.remove(pts.size()-1);
		         }
		         // Frames the path with the raw start and its snap point in front, and the end's
		         // snap point and raw end behind.
		         pts.add(0, _startPos);
			     pts.add(1, NearestPt);
			     pts.add(EndNearestPt);
			     pts.add(_endPos);
			     resultPts.add(pts);
			     resultFloors.add(StartMapId);
			     return RouteCalcuType.ROUTE_SUCCESS;
		      }else{
			     return RouteCalcuType.ROUTE_FAILED_NO_WAY_START;
		      }
		    }else{
		    	String m_FL_id=_build_id+"_"+StartMapId;
			    String m_Way_id=m_FL_id+"_way";
			    String m_Stair_id=m_FL_id+"_STAIR";

		    	List<FMLiftRecord> liftList=new ArrayList<FMLiftRecord>();
		    	List<FMLiftRecord> liftQueueTmp=new ArrayList<FMLiftRecord>();
		    	
		    	// Builds liftQueueTmp in ascending straight-line distance from _startPos. Each
		    	// escalator is inserted before the first entry that is strictly farther away, so
		    	// equal distances keep read order: distances read as 5, 2, 5 end up ordered 2, 5,
		    	// 5. Column 12 is split on commas into the floors the escalator serves.
		    	eMyLayer layer=m_myMapWnd.getMap().getLayerByName("ESCALATOR");
		    	if(layer!=null){
		    		eMyQueryDefn qd=new eMyQueryDefn();
		    		qd.setQueryType(eQueryType.GeneralWithIDAndGeometry);
		    		
		    		eMyResultSet rs=layer.query(qd);
		    		rs.reset();
		    		while(rs.hasNext()){
		    			rs.getID();
		    			String[] floors=rs.getString(12).split(",");
		    			eMyOGCGeometry geo=rs.getGeometryData();
		    			GeoPoint point=geo.getPoint();
		    			double distance=DistanceofTwoPts(_startPos,point);
		    			//按距起点的距离升序插入
		    			int index=liftQueueTmp.size();
		    			for(int i=0;i<liftQueueTmp.size();i++){
		    				if(distance<liftQueueTmp.get(i).distance){
		    					index=i;
		    					break;
		    				}
		    			}
		    			liftQueueTmp.add(index,new FMLiftRecord(point,floors,FMLiftRecord.FMLIFTType.ESCALATOR,StartMapId,distance));
		    		}
		    	}
		    	// The first, and therefore nearest, escalator listing EndMapId is chosen.
		    	int curPos=0;
		    	while(curPos<liftQueueTmp.size()){
		    		FMLiftRecord record=liftQueueTmp.get(curPos);
		    		if(record.findFloor(EndMapId))
		    			break;
		    		curPos++;
		    	}
		    	if(curPos==liftQueueTmp.size())
		    		return RouteCalcuType.ROUTE_FAILED_NO_STAIR;
		    	//起点层：起点到扶梯，终点层：扶梯到终点
		    	GeoPoint liftPt=liftQueueTmp.get(curPos).point;
		    	// Each leg appends to the same lists, so success leaves two polylines, with floors
		    	// StartMapId then EndMapId. If the second leg fails, the first leg's polyline
		    	// stays in the lists.
		    	RouteCalcuType result=RouteCalculate(_build_id,StartMapId,_startPos,StartMapId,liftPt,resultPts,resultFloors);
		    	if(result!=RouteCalcuType.ROUTE_SUCCESS)
		    		return result;
		    	return RouteCalculate(_build_id,EndMapId,liftPt,EndMapId,_endPos,resultPts,resultFloors);
		    } 
	   }
	List<FMLiftRecord> QueryLiftChangeInfo(String _build_id,String StartMapId,GeoPoint _startPos,String  EndMapId,GeoPoint _endPos){
		return new ArrayList<FMLiftRecord>();
	}
	/**
	 * Returns the id of the start or end node nearest pt, or -1 when records is empty. Only a
	 * strictly smaller distance replaces the best, so on ties the earlier node wins. Prints each
	 * start node's distance to standard output.
	 */
	public int GetNodeIdByPoint(GeoPoint pt){
		int NearestNodeIdx=-1;
		double dist=99999999;
		for(int i=0;i<records.size();i++){
			FMWayRecord record=records.get(i);
			double tmpDist=DistanceofTwoPts(record.getStartNodePoint(),pt);
			System.out.println("startNode:"+record.StartNodetoString()+"dist="+tmpDist);
			if(tmpDist<dist){
				dist=tmpDist;
				NearestNodeIdx=record.getStartNodeId();
			}
			
			tmpDist=DistanceofTwoPts(record.getEndNodePoint(),pt);
			if(tmpDist<dist){
				dist=tmpDist;
				NearestNodeIdx=record.getEndNodeId();
			}
		}
		return NearestNodeIdx;
	}
	/**
	 * Measures pt against the straight line between each record's end nodes, ignoring interior
	 * polyline points, and keeps a copy of the closest record. crossPt is reused on each pass, so
	 * it is copied into NearestPt only when a closer segment is found. With no records, it returns
	 * a default record with ids -1 and leaves NearestPt unchanged.
	 */
	public FMWayRecord GetNearestWayByPoint(GeoPoint pt,GeoPoint NearestPt){
		FMWayRecord NearestRecord=new FMWayRecord();
		GeoPoint crossPt=new GeoPoint();
		double dist=99999999;
		for(int i=0;i<records.size();i++){
			FMWayRecord record=records.get(i);
			double tmpDist=pt_distance_to_line(pt,record.getStartNodePoint(),record.getEndNodePoint(),crossPt);
			if(tmpDist<dist){
				dist=tmpDist;
				
				NearestRecord.copy(record);
				
				NearestPt.m_Longitude=crossPt.m_Longitude;
				NearestPt.m_Latitude=crossPt.m_Latitude;
			}
		}
		return NearestRecord;
	}
	/**
	 * Distance from mPt to the segment, clamped to its ends, with the closest point written into
	 * crossPt. For segment (0,0)-(4,0): point (1,3) gives foot (1,0) and distance 3; point (-2,1)
	 * gives dot=-2, so the start and √5; point (6,0) gives dot=6≥4, so the end and 2.
	 */
	public double pt_distance_to_line( GeoPoint mPt, GeoPoint startPt,GeoPoint endPt, GeoPoint crossPt )  
	{ 
	        double x0 = startPt.m_Longitude;  
	        double y0 = startPt.m_Latitude; 
	        double x1 = endPt.m_Longitude; 
	        double y1 = endPt.m_Latitude;
	         
	        double xx=mPt.m_Longitude; 
	        double yy=mPt.m_Latitude;

	        double v1x = x1 - x0;   
	        double v1y = y1 - y0;  
	        double lv1 = Math.sqrt(v1x*v1x + v1y*v1y);  
	        // For a zero-length segment these divisions yield NaN, but the is_zero branch returns
	        // before they are used.
	        double nv1x = v1x / lv1;  
	        double nv1y = v1y / lv1; 
	        
	        double v2x = xx - x0;  
	        double v2y = yy - y0;  
	        double lv2 = Math.sqrt(v2x*v2x + v2y*v2y);  
	         
	         
	        // For a degenerate segment, both branches return the start point; the distance is 0
	        // when the points coincide.
	        if(is_zero(lv1))  
	        {  
	                // v1.x == v1.y == 0  
	                // 判断 检测点 与 端点 重合 的情况  
	        
	                if(is_zero(lv2))  
	                {  
	                    crossPt.m_Longitude=startPt.m_Longitude;
	                    crossPt.m_Latitude=startPt.m_Latitude;
	                    return 0.0f;  
	                }  
	                else  
	                {  
	                    crossPt.m_Longitude=startPt.m_Longitude;
	                    crossPt.m_Latitude=startPt.m_Latitude;
	                    return lv2;  
	                }  
	    } 
	     // 计算 v1 单位化向量  
	        // 判断起点一侧    
	        
	        
	        double dot = nv1x*v2x + nv1y*v2y;  
	        // dot is the projection length along the segment; a value at or near zero, or
	        // negative, snaps to the start.
	        if(!gt_zero(dot))  
	        {  
	                    crossPt.m_Longitude=startPt.m_Longitude;
	                    crossPt.m_Latitude=startPt.m_Latitude;
	                    return lv2;  
	        }          
	     // 判断终点一侧   
	         
	        if(!lt_zero(dot - lv1))  
	        {  
	                double v3x = xx - x1;  
	                double v3y = yy - y1;  
	                 
	                double lv3 = Math.sqrt(v3x*v3x + v3y*v3y);  
	                
	                crossPt.m_Longitude=endPt.m_Longitude;
	                crossPt.m_Latitude=endPt.m_Latitude;
	                return lv3;  
	        }  
	    {        
	        // 计算点到直线最短距离  
	        // <v1,v2> * <v1,v2> * v1  
	         
	        double nlv2 = dot;  
	         
	        // The foot of the perpendicular is the start plus dot times the unit direction.
	        double p1x = x0 + nlv2 * nv1x;  
	        double p1y = y0 + nlv2 * nv1y;  
	         
	        double vx = xx - p1x;  
	        double vy = yy - p1y;  
	        double d = Math.sqrt(vx*vx +vy*vy);  
	        
	        crossPt.m_Longitude=p1x;
	        crossPt.m_Latitude=p1y;
	        return d;  
	    }  
	}  
	/**
	 * True only for values strictly inside (-REAL_EPSILON, REAL_EPSILON).
	 */
	protected boolean is_zero(double f)  
	{  
		return f<REAL_EPSILON&&f>-REAL_EPSILON;
	}  
	 
	protected boolean gt_zero(double f)  
	{  
	    return f > REAL_EPSILON;  
	}  
	 
	protected boolean lt_zero(double f)  
	{  
	    return f < -REAL_EPSILON;  
	}  
	/**
	 * Applies the tolerance to each axis separately, inclusive at the limit, rather than to the
	 * Euclidean distance.
	 */
	public boolean is_same_pt(GeoPoint pt1,GeoPoint pt2){
		if(Math.abs(pt1.m_Longitude-pt2.m_Longitude)<=REAL_EPSILON &&
		   Math.abs(pt1.m_Latitude-pt2.m_Latitude)<=REAL_EPSILON
			)	return true;
		else
			return false;
	}
	/**
	 * Plain Euclidean distance in coordinate units, with no earth curvature: (0,0) and (3,4) give
	 * 5.
	 */
	public double DistanceofTwoPts(GeoPoint pt1,GeoPoint pt2){
		return Math.sqrt(
			(pt1.m_Longitude-pt2.m_Longitude)*(pt1.m_Longitude-pt2.m_Longitude)
			+(pt1.m_Latitude-pt2.m_Latitude)*(pt1.m_Latitude-pt2.m_Latitude)
			)	;
	}
	/**
	 * Only a bounding-box test widened by REAL_EPSILON. For segment (0,0)-(2,2), the off-line
	 * point (2,0) still returns true.
	 */
	public boolean isPtInLine(GeoPoint mPt,GeoPoint startPt,GeoPoint endPt){
		double  minLongitude=startPt.m_Longitude<endPt.m_Longitude?startPt.m_Longitude:endPt.m_Longitude;
		double  maxLongitude=startPt.m_Longitude>endPt.m_Longitude?startPt.m_Longitude:endPt.m_Longitude;
		double  minLatitude=startPt.m_Latitude<endPt.m_Latitude?startPt.m_Latitude:endPt.m_Latitude;
		double  maxLatitude=startPt.m_Latitude>endPt.m_Latitude?startPt.m_Latitude:endPt.m_Latitude;
		minLongitude-=REAL_EPSILON;
		maxLongitude+=REAL_EPSILON;
		minLatitude-=REAL_EPSILON;
		maxLatitude+=REAL_EPSILON;
		if(mPt.m_Longitude>=minLongitude && mPt.m_Longitude<=maxLongitude && 
		   mPt.m_Latitude>=minLatitude && mPt.m_Latitude<=maxLatitude)
			return true;
		else
			return false;
	}
}
