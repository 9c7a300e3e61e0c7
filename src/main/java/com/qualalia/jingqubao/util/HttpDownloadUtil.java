/*
 * Streams a zip archive from a URL and unpacks it into a directory on the calling thread, so the
 * call blocks for the whole download. Entries that resolve outside the directory are skipped. Any
 * IOException ends the download and prints the stack trace.
 */
package com.qualalia.jingqubao.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HttpDownloadUtil {
	private static final String TAG="HttpDownloadUtil";
	public static void download(String url,String dir,Activity context) {
		URL modelUrl;
		try {
			modelUrl = new URL(url);
			URLConnection urlConn = modelUrl.openConnection();
			LogUtil.d(TAG, "model file length:"+urlConn.getContentLength());
			ZipInputStream zipIn = new ZipInputStream(urlConn.getInputStream());
			ZipEntry zipEntry = null;
			while ((zipEntry = zipIn.getNextEntry()) != null) {
				String entryName = zipEntry.getName();
				if (!zipEntry.isDirectory()) {
					byte[] downLoadBuffer = new byte[1024 * 10];
					String fileName=dir+File.separator+entryName;
					File file=new File(fileName);
					if (!isInsideDir(dir, file)) {
						continue;
					}
					// createNewFile leaves an existing file in place, and the output stream then
					// truncates it, so the entry replaces the old contents.
					file.createNewFile();
					FileOutputStream fileOut = new FileOutputStream(file);
					int readedBytes = 0;
					while ((readedBytes = zipIn.read(downLoadBuffer)) > 0) {
						fileOut.write(downLoadBuffer, 0, readedBytes);
					}
					fileOut.close();
				} else {
					// Zip directory names end with a separator, which is removed before mkdirs.
					entryName=entryName.substring(0, entryName.length()-1);
					File folder=new File(dir+File.separator+entryName);
					if (!isInsideDir(dir, folder)) {
						continue;
					}
					folder.mkdirs();
				}
				// Finishes the current entry, including any skipped one, before the next is read.
				zipIn.closeEntry();
			}
			zipIn.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve .. segments and links, and the prefix with a trailing separator
	 * stops a sibling such as dir2 from matching dir.
	 */
	private static boolean isInsideDir(String dir, File target) throws IOException {
		String base = new File(dir + File.separator).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
}
