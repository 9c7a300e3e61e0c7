/*
 * Rewrites image paths and URLs and fixes the orientation of local photos. Path helpers remove or
 * insert size suffixes such as "_50_50" before the file extension and cut the scheme and host off
 * a URL. The orientation helpers read the EXIF rotation, rotate the decoded bitmap and save it
 * under a new name next to the source file, returning that path, or the input path when no
 * rotation applies.
 */
package com.qualalia.jingqubao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片格式转换类
 * 
 */
public class ImageUtil {
	/**
	 * 头像尺寸
	 */
	public static final String AVATAR_IMAGE_SIZE = "_50_50";

	/**
	 * 获取原始图
	 * 
	 * @param imagePath
	 * @return
	 */
	public static String getOriginImagePath(String imagePath) {
		// Rewrites only paths that contain one of the two fixed markers. The regex removes a size
		// suffix in any of three forms before the dot, for example pic_50_50.jpg, pic_-_80.jpg or
		// pic_80_-.jpg each become pic.jpg.
		if (!StringUtil.isEmpty(imagePath)
				&& (imagePath.contains("youerbang") || imagePath
						.contains("192."))) {
			imagePath = imagePath.replaceAll(
					"_[0-9]+_[0-9]+\\.|_-_[0-9]+\\.|_[0-9]+_-\\.", ".");
		}
		return imagePath;
	}

	/**
	 * 获得格式化后的图片路径
	 * 
	 * @param imagePath
	 * @param format
	 * @return
	 */
	public static String getFormatImagePath(String imagePath, String format) {
		if (StringUtil.isEmpty(imagePath)) {
			return null;
		}
		if (imagePath.startsWith("http://")) {
			String originImagePath = getOriginImagePath(imagePath);
			int middle = originImagePath.lastIndexOf(".");
			return originImagePath.substring(0, middle) + format
					+ originImagePath.substring(middle);
		}
		return imagePath;
	}

	/**
	 * 头像图片
	 * 
	 * @param imagePath
	 * @return 图片路径
	 */
	public static String avatar(String imagePath) {
		return getFormatImagePath(imagePath, AVATAR_IMAGE_SIZE);
	}

	/**
	 * 获得格式化后的路径集合
	 * 
	 * @param imagePathList
	 * @param format
	 * @return
	 */
	public static List<String> getFormatImagePaths(List<String> imagePathList,
			String format) {
		// Empty entries are kept as null, so each output index matches its input index.
		List<String> formatPaths = new ArrayList<String>();
		for (int i = 0; i < imagePathList.size(); i++) {
			String imagePath = imagePathList.get(i);
			if (StringUtil.isEmpty(imagePath)) {
				formatPaths.add(null);
			} else {
				formatPaths.add(getFormatImagePath(imagePath, format));
			}
		}
		return formatPaths;
	}

	/**
	 * 截取路径域名
	 * 
	 * @param path
	 * @return
	 */
	public static String cutImagePathHead(String path) {
		String result = null;
		try {
			String pathTail = path.substring(8);
			result = pathTail.substring(pathTail.indexOf("/"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 截取路径域名
	 * 
	 * @param paths
	 * @return
	 */
	public static String cutImagePathsHead(String paths) {
		String result = null;
		if (!StringUtil.isEmpty(paths)) {
			// Each comma-separated entry is cut like cutImagePathHead and followed by a comma, so
			// the result ends with a trailing comma. One entry that fails makes the whole result
			// null.
			String[] pathArray = paths.split(",");
			StringBuffer pathsb = new StringBuffer();
			for (String path : pathArray) {
				try {
					String pathTail = path.substring(8);
					pathsb.append(pathTail.substring(pathTail.indexOf("/")))
							.append(",");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			result = pathsb.toString();
		}
		return result;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotation orientations map to degrees; normal, flipped and missing
			// orientation tags, and any read error, give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 *            被旋转角度
	 * @param bitmap
	 *            图片对象
	 * @return 旋转后的图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap with filtering on returns a new, rotated bitmap and leaves the source
		// bitmap alone; the caller decides whether to recycle it.
		matrix.postRotate(angle);
		// 创建新的图片
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/***
	 * 调整图片方向
	 * 
	 * @param url
	 * @return
	 */
	public static String matrix(String url) {
		try {
			int angle = readPictureDegree(url);
			// When there is no rotation, nothing is written and the original path is returned.
			if (angle > 0) {
				File fileNew = null;
				Bitmap newbitmap = null;
				String basePath = url.substring(0,
						url.lastIndexOf("/") + 1);
				String picType = url.substring(url
						.lastIndexOf("."));
				StringBuffer sb = new StringBuffer(basePath);
				// The new file goes in the same folder as the source, named "yeb" plus the current
				// milliseconds plus the original extension, for example .jpg.
				sb.append("yeb" + System.currentTimeMillis());
				sb.append(picType);
				BufferedInputStream bis = new BufferedInputStream(
						new FileInputStream(new File(url)));
				Bitmap bitmap = BitmapFactory.decodeStream(bis);
				bis.close();
				newbitmap = rotaingImageView(angle, bitmap);
				// The source bitmap is recycled once the rotated copy exists, and the rotated one
				// after saving, so neither full-size bitmap stays in memory.
				bitmap.recycle();
				fileNew = new File(sb.toString());
				// Returns whatever FileUtils.saveBitmap returns for the new file; an exception
				// anywhere above falls through to returning the original path.
				String savedPath = FileUtils.saveBitmap(newbitmap, fileNew);
				newbitmap.recycle();
				return savedPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
}
