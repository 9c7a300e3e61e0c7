/*
 * Recursive helpers for the cache directory: getCacheSize walks a tree summing file lengths and
 * formats the total in MB, and deleteFolderFile removes a tree depth-first.
 */
package com.qualalia.jingqubao.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小和清除缓存
 */
public class DataCleanUtil {

    /**
     * 删除目录下的文件；deleteThisPath为true时目录本身也删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Every child is removed with deleteThisPath true, so subdirectories are
                    // emptied before being deleted themselves.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            // Runs after the loop because a directory can only be deleted once empty; a plain file
            // skips the loop and only this step applies.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file or an unreadable directory, so those count as 0.
        if (files != null) {
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /** 目录大小，以MB为单位保留两位小数，如"1.25MB" **/
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static String getFormatSize(double size) {
        // E.g. 1310720 bytes / 1024 / 1024 = 1.25 gives "1.25MB"; after HALF_UP rounding,
        // stripTrailingZeros turns 1.50 into "1.5MB", not "1.50MB".
        BigDecimal mb = new BigDecimal(size / 1024 / 1024);
        return mb.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
    }
}
