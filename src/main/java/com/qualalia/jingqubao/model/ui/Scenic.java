/*
 * Describes one scenic area as a LitePal record (via DataSupport) that can also be serialized.
 * Fields mirror the server's snake_case keys and are reached through plain getters and setters.
 * The one piece of logic is compareTo, which orders areas by the distance stored in distanceToLoc.
 * Callers must set that distance on every element before sorting.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 景区信息
 */
public class Scenic extends DataSupport implements Serializable,Comparable<Scenic>
{

    /**
     * Natural order is ascending distance, so sorting a list with Collections.sort puts the
     * nearest area first.
     */
    @Override
    public int compareTo(Scenic another) {
        // Double.compareTo orders 1.2 before 3.5 and puts NaN after every number. A null
        // distanceToLoc on either side throws NullPointerException, so each element needs
        // setDistanceToLoc before a sort.
        return distanceToLoc.compareTo(another.getDistanceToLoc());
    }

	/**
	 * Plain int id; LitePal treats a field named id as the table's generated primary key.
	 */
	private int id;
	
	private String scenic_region_name;

    /**
     * 景区等级
     */
    private  String scenic_level_id;
    /**
     * 景区描述
     */
    private  String brief;
    /**
     * 景区图片
     */
    private  String photo;


    /**
     * 是否推荐
     */
    private  boolean is_recommend;


    /**
     * 电话
     */
    private  String tel;

    /**
     * The map fields are opaque strings that are stored and returned unchanged.
     */
    private  String map_data;//地图Data
    private  String map_version;//地图版本
    private  String scenic_index;//地图宫格坐标
    private  String scenic_id;

    private  String city_id;//城市Id




    private String  opening_hours_1;//景区开放时间1
    private String  opening_hours_2;//景区开放时间2
    private String suggest_time;//建议游览时间


    private  String address;    //景点地址
    /**
     * Boxed Double, so latitude may be null when the server omits it; unboxing it into a double
     * would then throw.
     */
    private  Double lat;        //纬度
    private  Double lng;        //经度

    private String attention;   //旅游注意事项
    private List<Experience> experience;//游玩体验
    private List<RecommendSpot> recommend_spots;//推荐景点
    /**
     * Public and also exposed through get_id/set_id, so code may read or write it either way.
     */
    public  _Id _id;

    /**
     * Public like _id, with a getter and setter as well.
     */
    public Share share;//分享内容
    /**
     * Not part of the server data; nothing here computes it, and the only way it is set is
     * setDistanceToLoc. It stays null until then, which breaks compareTo.
     */
    private Double distanceToLoc;

    /**
     * The only constructor takes no arguments, so reflection-based code can create instances and
     * fill the fields afterwards.
     */
    public Scenic() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScenic_region_name() {
        return scenic_region_name;
    }

    public void setScenic_region_name(String scenic_region_name) {
        this.scenic_region_name = scenic_region_name;
    }

    public String getScenic_level_id() {
        return scenic_level_id;
    }

    public void setScenic_level_id(String scenic_level_id) {
        this.scenic_level_id = scenic_level_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMap_data() {
        return map_data;
    }

    public void setMap_data(String map_data) {
        this.map_data = map_data;
    }

    public String getMap_version() {
        return map_version;
    }

    public void setMap_version(String map_version) {
        this.map_version = map_version;
    }

    public String getScenic_index() {
        return scenic_index;
    }

    public void setScenic_index(String scenic_index) {
        this.scenic_index = scenic_index;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public List<Experience> getExperience() {
        return experience;
    }

    public void setExperience(List<Experience> experience) {
        this.experience = experience;
    }

    public List<RecommendSpot> getRecommend_spots() {
        return recommend_spots;
    }

    public void setRecommend_spots(List<RecommendSpot> recommend_spots) {
        this.recommend_spots = recommend_spots;
    }

    public _Id get_id() {
        return _id;
    }

    public void set_id(_Id _id) {
        this._id = _id;
    }

    public String getOpening_hours_1() {
        return opening_hours_1;
    }

    public void setOpening_hours_1(String opening_hours_1) {
        this.opening_hours_1 = opening_hours_1;
    }

    public String getOpening_hours_2() {
        return opening_hours_2;
    }

    public void setOpening_hours_2(String opening_hours_2) {
        this.opening_hours_2 = opening_hours_2;
    }

    public String getSuggest_time() {
        return suggest_time;
    }

    public void setSuggest_time(String suggest_time) {
        this.suggest_time = suggest_time;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * Returns null until setDistanceToLoc has been called.
     */
    public Double getDistanceToLoc() {
        return distanceToLoc;
    }

    public void setDistanceToLoc(Double distanceToLoc) {
        this.distanceToLoc = distanceToLoc;
    }
}
