/*
 * Builds image URLs for the different screens by appending a resize query to a base URL. Each
 * getter returns null for an empty URL; otherwise it appends the query made by getImgSplicePath
 * from a fixed width and height, which are halved, with quality 100.
 */
package com.qualalia.jingqubao.util;

public class ImageUrlUtil {

	/**
	 * Width and height are halved with integer division, so odd sizes round down. Example: (1080,
	 * 363) gives "?imageView2/1/w/540/h/181/q/100".
	 */
	public static String getImgSplicePath(int width, int height){
		return "?imageView2/1/w/"+width/2+"/h/"+height/2+"/q/100";
	}
	
	/**
	 * Divides by three instead of two and takes the quality from the caller; for example (300,
	 * 150, 80) gives w/100, h/50 and q/80.
	 */
	public static String getImgSplicePathByQuality(int width, int height, int quality){
		return "?imageView2/1/w/"+width/3+"/h/"+height/3+"/q/"+quality;
	}

	/**
	 * The name matches the halved size: 60 becomes w/30 and h/30.
	 */
	public static String getAvatar30(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(60, 60);
		}
	}
	
	public static String getAvatar50(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(100, 100);
		}
	}
	
	public static String getAvatar96(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(192, 192);
		}
	}

	public static String getAvatar170(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(340, 340);
		}
	}
	public static String getAvatar200(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(400, 400);
		}
	}

	public static String getDestination(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(1080, 675);
		}
	}

	public static String getResortList(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(1040, 540);
		}
	}

	public static String getResortDetailTop(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(1080, 510);
		}
	}
	public static String getResortDetailSug(String url){
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(1000, 460);
		}
	}
	public static String getResortDetailHotSpot(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(494, 360);
		}
	}
	/**
	 * 1080 by 363 becomes 540 by 181 after the integer halving.
	 */
	public static String getSpotDetailMap(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(1080, 363);
		}
	}
	public static String getMsgPic(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(979, 490);
		}
	}
	
	public static String getAudioTypePic(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(124, 124);
		}
	}
	
	public static String getMapBubble(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(336, 288);
		}
	}
	
	public static String getMapSpot(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		} else {
			return url + getImgSplicePath(482, 298);
		}
	}
}
