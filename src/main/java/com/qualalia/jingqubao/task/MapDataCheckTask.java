/*
 * Unpacks the bundled map archive from the app assets into the cache directory on a background
 * thread, then notifies a callback. executeTask stores the callback and starts a thread that runs
 * this object. run extracts the entries and then calls onFinish on that worker thread, whether or
 * not extraction succeeded. An entry is skipped if its resolved path lands outside the cache
 * directory.
 */
package com.qualalia.jingqubao.task;

import android.content.res.AssetManager;

import com.qualalia.jingqubao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MapDataCheckTask implements Runnable{
	private static final String MAP_RES_NAME = "mapres.zip";
	private AssetManager assetManager;
	private OnCopyCallback mOnCopyCallback;
	
	public MapDataCheckTask(AssetManager assetManager){
		this.assetManager = assetManager;
	}
	
	/**
	 * The callback is stored before the thread starts, so the new thread sees it; calling again
	 * replaces the field.
	 */
	public void executeTask(OnCopyCallback callback) {
		mOnCopyCallback = callback;
		new Thread(this).start();
	}

	@Override
	public void run() {
		copyMapData2Sdcard();
		if (mOnCopyCallback != null) {
			mOnCopyCallback.onFinish();
		}
	}
	
	/**
	 * Any exception ends the whole pass, and entries already written stay on disk.
	 */
	private void copyMapData2Sdcard() {
		String fileDir = Constants.BASE_CACHE_DIR;
		ZipInputStream zipIn = null;
		FileOutputStream fileOut = null;
		try {
			InputStream inStream = assetManager.open(MAP_RES_NAME);
			zipIn = new ZipInputStream(inStream);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipIn.getNextEntry()) != null) {
				String entryName = zipEntry.getName();
				if (!zipEntry.isDirectory()) {
					byte[] downLoadBuffer = new byte[1024 * 10];
					String fileName=fileDir+File.separator+entryName;
					File file=new File(fileName);
					// An entry whose canonical path leaves the cache directory, such as a name
					// starting with ../, is skipped.
					if (!isInsideDir(fileDir, file)) {
						continue;
					}
					// Files already extracted are kept as they are
					if(!file.exists()){
						file.createNewFile();
						// fileOut lives outside the loop so the finally block can close a stream
						// left open by a failed write.
						fileOut = new FileOutputStream(file);
						int readedBytes = 0;
						while ((readedBytes = zipIn.read(downLoadBuffer)) > 0) {
							fileOut.write(downLoadBuffer, 0, readedBytes);
						}
						fileOut.flush();
						fileOut.close();
					}
				} else {
					// Directory entry names end in a separator, which is dropped before the folder
					// is built.
					entryName=entryName.substring(0, entryName.length()-1);
					File folder=new File(fileDir,entryName);
					if (!isInsideDir(fileDir, folder)) {
						continue;
					}
					if(!folder.exists()){
						folder.mkdirs();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipIn != null) {
				try {
					zipIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Canonical paths resolve .. segments and links, and the prefix with a trailing separator
	 * keeps a sibling such as cache2 from matching cache.
	 */
	private static boolean isInsideDir(String dir, File target) throws IOException {
		String base = new File(dir + File.separator).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
	
	public interface OnCopyCallback{
		public void onFinish();
	}
}
