/*
 * Static, mutable state shared by the publish pages plus one decoding helper; since drr, uploadDrr
 * and max live on the class, every page sees the same selection until something clears them.
 */
package com.qualalia.jingqubao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布旅途时选中的图片，选图、预览和发布几个页面共用
 */
public class Bimp {
	/** 图片压缩后的最长边 */
	private static final int MAX_SIDE = 1000;
	/** drr里已压缩好的张数 */
	public static int max = 0;
	/** 选中的图片路径 */
	public static List<String> drr = new ArrayList<String>();
	/** 压缩后待上传的图片路径，和drr的前max张一一对应 */
	public static List<String> uploadDrr = new ArrayList<String>();

	/**
	 * 按2的倍数缩小图片，直到最长边不超过MAX_SIDE；读不出图片时返回null
	 */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight; no pixels are decoded.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// E.g. 4000x3000: 4000/1 and 4000/2 are over 1000, 4000/4 = 1000 is not, so sample ends at
		// 4 and the result is about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
