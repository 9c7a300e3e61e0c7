/*
 * Holds a filter's preview image id, display name and ImageFilterFactory.FilterType as public
 * mutable fields, filled by the three-argument constructor or set directly.
 */
package com.qualalia.jingqubao.imgfilter;

public class ImageFilterType {
	
	//图片滤镜的显示图片
	public int filterShowImg;
	//图片滤镜的文字
	public String filterName;
	//图片滤镜的类型
	public ImageFilterFactory.FilterType filterType;

	/**
	 * Leaves the fields at 0, null and null until they are set.
	 */
	public ImageFilterType() {
	}

	public ImageFilterType(int filterShowImg, String filterName, ImageFilterFactory.FilterType filterType) {
		super();
		this.filterShowImg = filterShowImg;
		this.filterName = filterName;
		this.filterType = filterType;
	}

	@Override
	public String toString() {
		return "ImageFilterType{" +
				"filterShowImg=" + filterShowImg +
				", filterName='" + filterName + '\'' +
				", filterType=" + filterType +
				'}';
	}
}
