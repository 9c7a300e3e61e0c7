/*
 * Static helpers that drive a GIS map window: they make only the scenic, toilet and passage layers
 * selectable, draw image markers on the tracking layer, build dashed route lines from road
 * geometries, place a 3D bird model, and find the scenic nearest a point. Each marker is
 * identified by a string tag made of a fixed prefix plus an id. Static lists remember which tags
 * are drawn, so later calls can remove or skip them. createView and createTicketBonus share that
 * state: a scenic with a bonus tag gets the bonus image instead of the plain one. The tag parsers
 * turn a tag back into a scenic id. All state is static and shared by every map window passed in.
 */
package com.qualalia.jingqubao.view.map.gis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import cn.vellerio.ehotturbo.android.eMyGeoEvent;
import cn.vellerio.ehotturbo.android.eMyLayer;
import cn.vellerio.ehotturbo.android.eMyLayerObject;
import cn.vellerio.ehotturbo.android.eMyLineEx;
import cn.vellerio.ehotturbo.android.eMyMapWnd;
import cn.vellerio.ehotturbo.android.eMyObject;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyRect2D;
import cn.vellerio.ehotturbo.android.eMyResultSet;
import cn.vellerio.ehotturbo.android.eMyTrackingLayer;
import cn.vellerio.ehotturbo.android.eMyTransform;
import cn.vellerio.ehotturbo.android.eMyUtilities;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCCoordinate;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCGeometry;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCLineString;
import cn.vellerio.ehotturbo.android.ogc.eMyOGCPoint;

import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gis地图工具
 */
public class GisUtil {

    /**
     * Image used for each dashed route line created by addLineFromPath.
     */
    public static String lineImgPath = Constants.MAP_IMG_CACHE_DIR + File.separator + "path.png";
    /**
     * Model file loaded by showBirdObj the first time it runs.
     */
    public static String birdImgPath = Constants.LOGO_IMG_CACHE_DIR + File.separator + "xiaoniao.obj";


    /**
     * One shared model instance, created on the first call to showBirdObj.
     */
    private static eMyObject birdObj = null;//小鸟
    /**
     * Names of line objects created by addLineFromPath, kept so removePlanLine can delete them.
     */
    private static List<String> strLines =new ArrayList<String>();//所有的虚线


    private static String createLocationTag = "createLocation-";//所有位置标注TAG
    /**
     * Tags drawn by createLocation; the list is cleared and rebuilt on each call with a non-empty
     * list.
     */
    private static List<String> strLocations = new ArrayList<String>();//所有位置标注的tag值
    private static String createTicketBonusTag = "createTicketBonud-";//标注点上的自由门票TAG
    /**
     * Bonus tags drawn by createTicketBonus; createView skips any scenic whose bonus tag is listed
     * here.
     */
    private static List<String> strTicketBonuses = new ArrayList<String>();//所有门票标注
    private static String createViewTag = "createViewTag-";//标注点上的名称TAG
    /**
     * Plain scenic tags drawn by createView; createTicketBonus removes an entry when that scenic
     * gets a bonus marker.
     */
    private static List<String> strCreateViews = new ArrayList<String>();//标注点上的名称
    /**
     * Start and end tags carry no id, so each new start or end marker replaces the previous one
     * under the same tag.
     */
    private static String strStartLogoTag = "strStartLogoTag-";//起点
    private static String strEndLogoTag = "strEndLogoTag-";//终点


    public static void initMap(eMyMapWnd gisMapWnd) {
        // Selection is first turned off on every layer, then turned back on only for the named
        // layers that exist; a missing layer is skipped.
        for (int i = 0; i < gisMapWnd.getMap().getLayerCount(); i++) {
            gisMapWnd.getMap().getLayerAt(i).setSelectable(false);
        }


        eMyLayer pLayer = gisMapWnd.getMap().getLayerByName("i_view_p"); // POI景点层
        if (pLayer != null) {
            pLayer.setSelectable(true);
            pLayer.setEditable(true);
            // Only the scenic layer is forced visible; the toilet and passage layers keep their
            // current visibility.
            pLayer.setVisible(true);
        }

        pLayer = gisMapWnd.getMap().getLayerByName("i_toilet_p"); // 厕所层
        if (pLayer != null) {
            pLayer.setSelectable(true);
            pLayer.setEditable(true);
        }


        pLayer = gisMapWnd.getMap().getLayerByName("i_passageway_p"); // 通道层
        if (pLayer != null) {
            pLayer.setSelectable(true);
            pLayer.setEditable(true);
        }

        //创建白色加点景点标注图
        createView(gisMapWnd, true);

    }

    /**
     * 创建景点标注显示
     *
     * @param gisMapWnd
     * @param isInitialLoad 是否是初始加载，是则需要清之前添加的内容
     */
    public static void createView(eMyMapWnd gisMapWnd, boolean isInitialLoad) {
        eMyLayer pLayer = gisMapWnd.getMap().getLayerByName("i_view_p"); // POI景点层
        if (pLayer != null) {
            //移出已有的所有标注层内容
            if (isInitialLoad) {
                // On a reload, removes the name markers drawn earlier and forgets their tags, so
                // every point below gets its marker again.
                for (int i = 0; i < strCreateViews.size(); i++) {
                    removeLogo(gisMapWnd, strCreateViews.get(i));
                }
                strCreateViews.clear();
            }

            //对层上的POI进行创建标注
            for (int i = 0; i < pLayer.getCount(); i++) {
                eMyOGCGeometry pGeometry = pLayer.getGeometry(i);
                // Only POINT geometries get a marker; other geometry types are passed over by the
                // switch.
                switch (pGeometry.getGeometryTypeId()) {
                    case POINT: {
                        eMyOGCPoint pt = new eMyOGCPoint(pGeometry.getHandle());
                        // A zero-radius query at the point's own position finds its record, whose
                        // ID forms the tag. A point with no record gets no marker.
                        eMyResultSet rs = pLayer.queryByPoint(pt.getX(), pt.getY(), 0.0);
                        rs.reset();
                        if (rs.hasNext()) {
                            // Latitude Longitude
                            eMyPoint2D llCoor = eMyTransform.getInstance().localCoordinateToMapCoordinate(pt.getX(), pt.getY());//默认方法
                            //添加跟踪点（快速），可以显示自定义的图片及文字
                            eMyTrackingLayer trackingLayer = gisMapWnd.getMap().trackingLayer();
                            trackingLayer.setVisible(true);

                            // The tag is createViewTag followed by the record ID.
                            // getGpsIdByViewTag parses it back.
                            String geotag = createViewTag + rs.getID();
                            // A scenic that already has a plain marker, or that carries a bonus
                            // marker, is skipped. Calls with isInitialLoad false therefore add
                            // only the missing plain markers.
                            if (strCreateViews.contains(geotag) == false) {

                                String ticketGeoTag = createTicketBonusTag + rs.getID();
                                if (strTicketBonuses.contains(ticketGeoTag) == false) {

                                    String geoPhotoName = "一般景区.png";
                                    // addLogo receives the converted map coordinates in llCoor,
                                    // not the layer's local ones.
                                    addLogo(gisMapWnd, llCoor.getX(), llCoor.getY(), geoPhotoName, geotag);

                                    strCreateViews.add(geotag);
                                }
                            }
                        }
                    }
                    break;
                }
            }

        }
    }

    /**
     * The model is created once, under the class lock. obj_size takes effect at creation and
     * afterwards only through setBirdObjSize. dx and dy are map coordinates and are converted to
     * local coordinates before placing.
     */
    public static void showBirdObj(double dx, double dy, float obj_size, float obj_rot) {
        synchronized (GisUtil.class) {
            if (birdObj == null) {
                String strModel = eMyLayerObject.instance().createModelObj("ModelObjA", birdImgPath);
                birdObj = eMyLayerObject.instance().getObject(strModel);
                birdObj.setLocalScale(obj_size, obj_size, obj_size);
            }
        }

        if (birdObj != null) {
            //Mercator
            eMyPoint2D localCoor = eMyTransform.getInstance().mapCoordinateToLocalCoordinate(dx, dy);
            birdObj.setLocalPos((float)localCoor.getX(),(float) localCoor.getY(), 0);
            // Rotation is about the z axis with a 90-degree offset: obj_rot 90 gives 0, and
            // obj_rot 0 gives -90.
            birdObj.SetLocalRot(obj_rot-90, 0, 0, 1);
        }
    }

    /**
     * Does nothing until a first showBirdObj call has created the model.
     */
    public static void setBirdObjSize(float obj_size) {
        if (birdObj != null) {
            birdObj.setLocalScale(obj_size, obj_size, obj_size);
        }
    }

    /**
     * 创建下次乘坐标注点
     *
     * @param gisMapWnd
     * @param passTravellers
     */
    public static void createLocation(eMyMapWnd gisMapWnd, List<Point> passTravellers) {
        // A null or empty list leaves the existing location markers in place. Otherwise, all
        // earlier ones are removed before the new ones are drawn.
        if (passTravellers != null && passTravellers.size() >= 1) {
            //添加跟踪点（快速），可以显示自定义的图片及文字
            eMyTrackingLayer trackingLayer = gisMapWnd.getMap().trackingLayer();
            trackingLayer.setVisible(true);

            for (int i = 0; i < strLocations.size(); i++) {
                removeLogo(gisMapWnd, strLocations.get(i));
            }
            strLocations.clear();
            for (int i = 0; i < passTravellers.size(); i++) {
                Point passenger = passTravellers.get(i);

                eMyGeoEvent g = null;
                String geotag = createLocationTag + passenger.getId();
            {

                // Any exception skips this passenger, and its tag is then not recorded.
                try {

                    // The image is named after the passenger id. It is rendered from the name and
                    // written as PNG only when no file of that name exists, so a later name change
                    // keeps the old image.
                    String geoPhotoName = passenger.getId() + ".png";
                    File fImage = new File("/storage/sdcard0/fengmap/TianTan/png", geoPhotoName);
                    if (fImage.exists() == false) {
                        Bitmap locationBitmap = getLocationBitMap(passenger.getName());
                        FileOutputStream out = new FileOutputStream(fImage);

                        locationBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }

                    g = addLogo(gisMapWnd, passenger.getX(), passenger.getY(), geoPhotoName, geotag);
                    g.setVisible(true);

                    strLocations.add(geotag);

                } catch (Exception ex) {
                }
            }


            }
        }
    }


    //添加起点标注
    public static eMyGeoEvent addStartLogo(eMyMapWnd gisMapWnd, double x, double y) {
        removeStartLogo(gisMapWnd);
        String geoPhotoName = "start_navigation_point.png";
        return addLogo(gisMapWnd, x, y, geoPhotoName, strStartLogoTag);
    }

    //移出起点标注
    public static void removeStartLogo(eMyMapWnd gisMapWnd) {
        removeLogo(gisMapWnd, strStartLogoTag);
    }

    //添加终点标注
    public static eMyGeoEvent addEndLogo(eMyMapWnd gisMapWnd,double x,double y) {
        removeEndLogo(gisMapWnd);

        String geoPhotoName = "end_navigation_point.png";
        return addLogo(gisMapWnd, x, y, geoPhotoName, strEndLogoTag);
    }

    //移出终点标注
    public static void removeEndLogo(eMyMapWnd gisMapWnd) {
        removeLogo(gisMapWnd, strEndLogoTag);
    }

    //添加标注
    public static eMyGeoEvent addLogo(eMyMapWnd gisMapWnd, double x, double y, String geoPhotoName, String geotag) {
        //添加跟踪点（快速），可以显示自定义的图片及文字
        eMyTrackingLayer trackingLayer = gisMapWnd.getMap().trackingLayer();
        trackingLayer.setVisible(true);
        // The event stores the image name and the tag; removeLogo later finds the event by that
        // tag.
        eMyGeoEvent g = trackingLayer.addEvent(x, y, geoPhotoName, geotag);
        g.setVisible(true);
        return g;
    }

    //移除标注，最多尝试3次
    public static void removeLogo(eMyMapWnd gisMapWnd, String geotag) {
        eMyTrackingLayer trackingLayer = gisMapWnd.getMap().trackingLayer();
        int nRemoveCount = 0;
        // Removal is tried at most three times: each failure raises the count, and the third
        // failure ends the loop. A tag that was never added therefore costs three calls.
        while (trackingLayer.remove(geotag) == false) {
            nRemoveCount++;
            if (nRemoveCount == 3) {
                break;
            }
        }
    }

    //添加虚线在从门口到起点和终点到门口
    public static void addPlanLine(eMyMapWnd gisMapWnd, List<String> line_index_for_paths){
        // Earlier dashed lines are deleted first, so only the current plan stays on the map.
        removePlanLine();


        // Each entry is the id of a road geometry of the line: the first gets a start marker, the
        // last an end marker. If anything in this block throws, the value is logged.
        for (int j = 0; j < line_index_for_paths.size(); j++) {

            try {
                int roadId = Integer.parseInt(line_index_for_paths.get(j));
                // With a single entry, that road gets both the start and the end marker.
                addLineFromPath(gisMapWnd, roadId, j == 0, j == line_index_for_paths.size() - 1);
            } catch (Exception ex) {

                LogUtil.e("chooseLineWithDataDic:",line_index_for_paths.get(j) + " line not error");
            }

        }
    }

    public static void addLineFromPath(eMyMapWnd gisMapWnd, int roadId, boolean is_start,boolean is_end) {
        eMyLayer pLayer = gisMapWnd.getMap().getLayerByName("i_road_l"); // 道路层
        // roadId counts from 1, so the geometry index is roadId - 1.
        eMyOGCGeometry pGeometry = pLayer.getGeometry(roadId - 1);
        if (pGeometry == null) {
            LogUtil.i("addLineFromPath:",roadId + " line not found");
            return;
        }


        //虚线
        String strLine = eMyLayerObject.instance().createLine("LineA",lineImgPath);
        eMyLineEx line = eMyLayerObject.instance().getLineEx(strLine);
        strLines.add(strLine);

        LogUtil.i("==================addLineFromPath:",roadId + " line not found" + pGeometry.getGeometryTypeId());

        switch (pGeometry.getGeometryTypeId()) {
            case LINESTRING: {
                eMyOGCLineString ls = new eMyOGCLineString(pGeometry.getHandle());
                int countPt = ls.getNumPoints();
                float baseX = 0;
                float baseY = 0;

                for (int j = 0; j < countPt; j++) {
                    eMyOGCCoordinate coor = ls.getCoordinateN(j);

                    // Points are stored relative to the first coordinate, and the line is then
                    // placed at that coordinate. For example, coordinates (100, 50) and (110, 55)
                    // become points (0, 0) and (10, 5) with position (100, 50).
                    if (j == 0) {
                        baseX = (float) coor.getX();
                        baseY = (float) coor.getY();
                        line.addPoint(0, 0, 0);
                    } else {

                        line.addPoint((float) coor.getX() - baseX, (float) coor.getY() - baseY, 0);
                    }



                    // Start and end markers are converted to map coordinates, the space addLogo is
                    // given in createView. Each replaces any earlier start or end marker.
                    if (is_start && j==0)
                    {
                        //起点坐标
                        eMyPoint2D wCoor = eMyTransform.getInstance().localCoordinateToMapCoordinate(coor.getX(),coor.getY());
                        addStartLogo(gisMapWnd,wCoor.getX(),wCoor.getY());
                    }
                    if (is_end && j==countPt-1)
                    {
                        //终点坐标
                        eMyPoint2D wCoor = eMyTransform.getInstance().localCoordinateToMapCoordinate(coor.getX(),coor.getY());
                        addEndLogo(gisMapWnd,wCoor.getX(),wCoor.getY());
                    }
                }

                // The line is placed at z 2, while the bird model is placed at z 0.
                line.setLocalPos(baseX, baseY, 2);


                line.setCustom(true);
            }

            break;

        }

        // The geometry is disposed after its coordinates are read; a geometry of another type is
        // disposed without drawing anything.
        pGeometry.dispose();

        LogUtil.i("==========111111========addLineFromPath:",roadId + " line not found");
    }


    //移除虚线在从门口到起点和终点到门口
    public static void removePlanLine() {
        // Deletes every recorded line object, then forgets all the names.
        for(int i=0;i<strLines.size();i++){
            eMyLayerObject.instance().deleteObject(strLines.get(i));
        }
        strLines.clear();
    }



    /**
     * @param gisMapWnd
     * @param ids 景点ID集合
     * 生成门票标注，其余景点生成普通标注
     */
    public static void createTicketBonus(eMyMapWnd gisMapWnd,List<Integer> ids){

        String geoPhotoName = "bonus128.png";
        eMyTrackingLayer trackingLayer = gisMapWnd.getMap().trackingLayer();
        trackingLayer.setVisible(true);

            // All earlier bonus markers are removed before the new set is drawn.
            for(String geotag:strTicketBonuses){
                removeLogo(gisMapWnd, geotag);

            }

        // With the list cleared, a scenic that lost its bonus has neither tag recorded. The
        // closing createView call then draws its plain marker again.
        strTicketBonuses.clear();


        for (int i = 0; i < ids.size(); i++) {

            // An id with no geometry on the scenic layer is skipped.
            Point ticket = getPointByGpsID(gisMapWnd, ids.get(i));

            if (ticket != null) {


                // The plain marker of the same scenic is removed so the bonus image takes its
                // place.
                String viewTag = createViewTag + String.valueOf(ids.get(i));
                if(strCreateViews.contains(viewTag)){
                    removeLogo(gisMapWnd, viewTag);
                    strCreateViews.remove(viewTag);
                }



                // ticket.getId() equals ids.get(i), so the bonus tag and the plain tag of a scenic
                // share the same id.
                String tag = createTicketBonusTag + ticket.getId();
                if(strTicketBonuses.contains(tag)==false) {
                    addLogo(gisMapWnd, ticket.getX(), ticket.getY(), geoPhotoName, tag).setVisible(true);
                    strTicketBonuses.add(tag);
                }
            }
        }

        //创建剩余的白色标注图
        createView(gisMapWnd, false);
    }







    /*******************************地图工具类*****************************/



    //获取景点信息
    public static Point getPointByGpsID(eMyMapWnd gisMapWnd, int gps_id){
        Point point = null;
        eMyLayer pLayer = gisMapWnd.getMap().getLayerByName("i_view_p");
        if (pLayer != null) {
            // gps_id counts from 1, and an id with no geometry on the layer gives null. The result
            // holds map coordinates and an empty name.
            eMyOGCGeometry pGeometry = pLayer.getGeometry(gps_id-1);
            if (pGeometry == null) {
                return null;
            }
            eMyOGCPoint pt = new eMyOGCPoint(pGeometry.getHandle());
            eMyPoint2D llCoor = eMyTransform.getInstance().localCoordinateToMapCoordinate(pt.getX(), pt.getY());
            point = new Point(gps_id,"",llCoor.getX(),llCoor.getY());
        }
        return point;
    }


    /**
     * Id, name and map coordinates of a scenic or passenger; x and y are passed unchanged to
     * addLogo.
     */
    public static class Point{
        int id=0;
        double x=0;
        double y=0;
        String name = "";




        public Point(int id,String name,double x,double y) {
            this.id = id;
            this.name = name;
            this.x = x;
            this.y = y;
        }




        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }



    }


    public static int getGpsIdByViewTag(String tag){
        int gps_id = -1;

        // Returns -1 for null, for a tag without the plain prefix, or for a remainder that is not
        // an integer. For example, createViewTag-12 gives 12, while createViewTag-ab logs the
        // error and gives -1.
        if (tag != null && tag.startsWith(createViewTag)) {
            //裸点
            String s = tag.replace(createViewTag, "");
            try {
                gps_id  = Integer.parseInt(s);

            } catch (Exception e) {
                LogUtil.e("getGpsId",e.toString());
            }
        }
        return  gps_id;
    }

    public static int getGpsIdByTicketBonusTag(String tag){
        int gps_id = -1;

        // Same parsing for bonus tags, so a plain view tag here gives -1.
        if (tag != null && tag.startsWith(createTicketBonusTag)) {
            String s = tag.replace(createTicketBonusTag, "");
            try {
                gps_id  = Integer.parseInt(s);

            } catch (Exception e) {
                LogUtil.e("getGpsId",e.toString());
            }
        }
     return  gps_id;
    }


    /*
    邻近景点范围查询
     */
    public static int queryAroundScenic(eMyMapWnd gisMapWnd,double dx,double dy,int around) {
        int minDistanceID = -1;
        //坐标变换
        //地图左上角、右下角像素-》经纬度
        eMyRect2D bound = gisMapWnd.getMap().getGeoBounds();//大地坐标的最小矩形
        bound.normalize();
        eMyPoint2D ptLT = eMyTransform.getInstance().localCoordinateToMapCoordinate(bound.getMinX(), bound.getMaxY()); //左上
        eMyPoint2D ptRB = eMyTransform.getInstance().localCoordinateToMapCoordinate(bound.getMaxX(), bound.getMinY()); //右下

        //屏幕宽度经纬度
        double width = eMyUtilities.instance().DistanceOfTwoPoints2(ptLT.getX(), ptLT.getY(), ptRB.getX(), ptRB.getY());//标准
        // around is converted into local units by the ratio of the bounds width to the distance
        // measured between the top-left and bottom-right corners. With width2 2000, width 4000 and
        // around 100, the search radius is 50.
        double width2 = bound.getWidth();
        //经纬度搜索范围
        double unit = around * width2 / width;

        eMyLayer pLayer = gisMapWnd.getMap().getLayerByName("i_view_p"); // 景点层
        if (pLayer != null) {
            // Mecator coordinate
            eMyPoint2D wCoor = eMyTransform.getInstance().mapCoordinateToLocalCoordinate(dx, dy);//默认
            //搜索距离
            eMyResultSet rs = pLayer.queryByPoint(wCoor.getX(), wCoor.getY(), unit);
            rs.reset();
            // Among the records within that radius, the nearest POINT wins and other types are
            // ignored. -1 is returned when nothing matches or the layer is missing.
            double minDistance = Double.MAX_VALUE;
            while (rs.hasNext()) {
                int idRSSelected = rs.getID();
                // geometry
                eMyOGCGeometry pGeometry = rs.getGeometry();
                // type
                switch (pGeometry.getGeometryTypeId()) {
                    case POINT: {
                        eMyOGCPoint pt = new eMyOGCPoint(pGeometry.getHandle());//获取POI的位置

                        //计算距离
                        double distance = eMyUtilities.instance().DistanceOfTwoPoints2(pt.getX(), pt.getY(), wCoor.getX(), wCoor.getY());//计算距离

                        // The strict comparison keeps the first record found when two are equally
                        // near.
                        if (minDistance > distance) {
                            minDistance = distance;
                            minDistanceID = idRSSelected;
                        }
                    }
                    break;
                }
            }

            //id
            LogUtil.e("minDistanceID", minDistanceID + "minDistanceID");
        }

        return minDistanceID;
    }




    public static Bitmap getLocationBitMap(String title) {

        String pathName = "/storage/sdcard0/fengmap/TianTan/png/tubiao.png";


        // If the base icon cannot be decoded, decodeFile gives null, and watermarkBitmap then
        // returns null.
        Bitmap baseIcon = BitmapFactory.decodeFile(pathName);

        return watermarkBitmap(baseIcon, null, title);
    }


    public static Bitmap scaleBitmap(String src, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image dimensions, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);

        // Integer steps round the width ratio up to a whole sample size. Width 1000 and max 300
        // give max 30, then be 33, then 43 after rounding, then 4. Width 600 and max 300 give 20,
        // then 2.
        max /= 10;
        int be = options.outWidth / max;
        if (be % 10 != 0) be += 10;
        be /= 10;
        // An image narrower than max gives 0, which is raised to 1, meaning no subsampling.
        if (be <= 0) be = 1;
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(src, options);
    }

    /**
     * 图片合成
     *
     * @return
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String title) {

        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Drawing goes onto a new ARGB_8888 bitmap of the same size, so src itself is not changed.
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        // 加入图片
        if (watermark != null) {
            int ww = watermark.getWidth();
            int wh = watermark.getHeight();
            // The watermark is drawn at alpha 50 against the bottom-right corner, offset 5 pixels
            // right and down.
            paint.setAlpha(50);
            cv.drawBitmap(watermark, w - ww + 5, h - wh + 5, paint);// 在src的右下角画入水印
        }
        // 加入文字
        if (title != null) {



            Typeface font = Typeface.create("宋体", Typeface.BOLD);

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            // Red bold text of size 50 is drawn starting 2 pixels from the left, with its baseline
            // 2 pixels above the bottom.
            textPaint.setTextSize(50);
            //文字画在左下角
            cv.drawText(title, 2,newb.getHeight()-2, textPaint);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 存储
        return newb;
    }
}
