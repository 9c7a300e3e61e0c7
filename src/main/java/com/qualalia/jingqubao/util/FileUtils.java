/*
 * Static helpers for publishing: saveBitmap writes a JPEG and returns its path, deleteDir empties
 * and removes SDPATH, and GET_SIMPLE_FILE_PATH turns a picked image Uri into a file path.
 */
package com.qualalia.jingqubao.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.qualalia.jingqubao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布旅途用到的图片文件：压缩图的保存和清理，拍照目录，Uri转文件路径
 */
public class FileUtils {
	/** 压缩后待上传图片的目录 */
	public static final String SDPATH = Constants.IMG_CACHE_DIR + File.separator + "publish";
	/** 拍照图片的目录 */
	public static final String SDCAMERAPATH = Constants.BASE_CACHE_DIR + File.separator + "camera";

	/**
	 * 把图片存成JPEG，返回文件路径；存不了时返回null
	 */
	public static String saveBitmap(Bitmap bm, File file) {
		try {
			// Missing parent directories are created first; if that fails, opening the stream
			// throws and null is returned.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 90; the finally closes the stream even when compress throws.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 保存视频缩略图 */
	public static void saveVideoThumbnail(Bitmap bitmap, String picName) {
		saveBitmap(bitmap, new File(picName));
	}

	/** 删除压缩图片的目录 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Deletes direct children only; a non-empty subdirectory stays, and then removing
				// the directory below fails too.
				file.delete();
			}
		}
		dir.delete();
	}

	/**
	 * Uri对应的文件路径：file://直接取路径，content://从媒体库查
	 */
	public static String GET_SIMPLE_FILE_PATH(Uri uri, ContentResolver resolver) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Reads the media store DATA column; no cursor or no row gives null, and a returned cursor
		// is always closed.
		Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
