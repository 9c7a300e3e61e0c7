/*
 * Stores one walkway segment from the way layer: its feature id, the graph node ids at its two
 * ends, its length, and a private copy of its polyline. The polyline's first and last points act
 * as the start and end node points. The default constructor gives ids of -1 and node points at
 * (0,0). copy makes a deep copy of another record, which GetNearestWayByPoint relies on to keep
 * its best match while it keeps scanning.
 */
package cn.vellerio.ehotturbo.android;

import java.util.ArrayList;
import java.util.List;

public class FMWayRecord{
private int fid;
private int startNodeId;
private GeoPoint startNodePoint=new GeoPoint();
private int endNodeId;
private GeoPoint endNodePoint=new GeoPoint();
private double length;
private List<GeoPoint> geoPoints;
public FMWayRecord(){
	fid=-1;
	startNodeId=-1;
	startNodePoint.m_Longitude=0;
	startNodePoint.m_Latitude=0;
	endNodeId=-1;
	endNodePoint.m_Longitude=0.0;
	endNodePoint.m_Latitude=0.0;

	length=0.0;
	geoPoints=null;
}
/**
 * Each point is copied, so later changes to the caller's list do not reach this record. The node
 * points alias the copied first and last entries. An empty list throws on get(0); a null list
 * leaves the node points at (0,0).
 */
public FMWayRecord(int _fid,int _startNodeId,int _endNodeId,double _length,List<GeoPoint> _geoPoints){
	fid=_fid;
	startNodeId=_startNodeId;
	endNodeId=_endNodeId;
	length=_length;
	if(_geoPoints==null){
		geoPoints=null;
	}else{
		geoPoints=new ArrayList<GeoPoint>() ;
		for(int i=0;i<_geoPoints.size();i++){
			GeoPoint pt=new GeoPoint(_geoPoints.get(i));
			geoPoints.add(pt);
		}
		startNodePoint=geoPoints.get(0);
		endNodePoint=geoPoints.get(geoPoints.size()-1);
	}
}
public int getFid() {
	return fid;
}
public void setFid(int fid) {
	this.fid = fid;
}
public int getStartNodeId() {
	return startNodeId;
}
public void setStartNodeId(int startNodeId) {
	this.startNodeId = startNodeId;
}
public int getEndNodeId() {
	return endNodeId;
}
public void setEndNodeId(int endNodeId) {
	this.endNodeId = endNodeId;
}
public double getLength() {
	return length;
}

public void setLength(double length) {
	this.length = length;
}

/**
 * Returns the internal list, not a copy.
 */
public List<GeoPoint> getGeoPoints() {
	return geoPoints;
}

public void setGeoPoints(List<GeoPoint> geoPoints) {
	this.geoPoints = geoPoints;
}
public GeoPoint getStartNodePoint() {
	return startNodePoint;
}
public void setStartNodePoint(GeoPoint startNodePoint) {
	this.startNodePoint = startNodePoint;
}
public GeoPoint getEndNodePoint() {
	return endNodePoint;
}
public void setEndNodePoint(GeoPoint endNodePoint) {
	this.endNodePoint = endNodePoint;
}
public String StartNodetoString(){
	return startNodePoint.m_Longitude+","+startNodePoint.m_Latitude;
}
public String endNodetoString(){
	return endNodePoint.m_Longitude+","+endNodePoint.m_Latitude;
}
/**
 * Node points are taken only from the copied polyline, so when r.geoPoints is null this record's
 * node points keep their previous values.
 */
public void copy(FMWayRecord r){
	fid=r.fid;
	startNodeId=r.startNodeId;
	endNodeId=r.endNodeId;
	length=r.length;
	if(r.geoPoints==null){
		geoPoints=null;
	}else{
		geoPoints=new ArrayList<GeoPoint>(r.geoPoints.size()) ;
		for(int i=0;i<r.geoPoints.size();i++){
			GeoPoint pt=new GeoPoint(r.geoPoints.get(i));
			geoPoints.add(pt);
		}
		startNodePoint=geoPoints.get(0);
		endNodePoint=geoPoints.get(geoPoints.size()-1);
	}
}
}
