/*
 * Plain public data for a named group of ImageItem entries with a count.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import java.util.List;

/**
 * 图片等的bucket
 */
public class ImageBucket {

	public int count = 0;

	public String bucketName;

	public List<ImageItem> imageList;

}
