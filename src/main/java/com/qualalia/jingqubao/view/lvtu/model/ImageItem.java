/*
 * One image's id, thumbnail path, full path and selection flag; Serializable so it can travel in
 * Intents.
 */
package com.qualalia.jingqubao.view.lvtu.model;

import java.io.Serializable;

/**
 * Bucket里的图片
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected=false;

}
