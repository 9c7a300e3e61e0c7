/*
 * Walks a directory with listFiles and collects the paths of files whose names end with a given
 * extension, optionally recursing; it is an instance method, so callers need a FileUtil object.
 */
package com.qualalia.jingqubao.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 查找目录下扩展名为extension的文件
     *
     * @param path        目录
     * @param extension   扩展名，如".map3d"
     * @param isIterative 是否查找子目录
     * @return 找到的文件路径；目录不存在时为空列表
     */
    public List<String> GetFiles(String path, String extension, boolean isIterative) {
        List<String> list = new ArrayList<String>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // endsWith is case-sensitive and does not need a dot, so ".MAP3D" files are
                    // missed and extension "map3d" also matches "xmap3d".
                    if (file.getName().endsWith(extension)) {
                        list.add(file.getPath());
                    }
                } else if (isIterative && file.isDirectory()) {
                    // The same flag is passed down, so recursion covers the whole tree; results
                    // follow listFiles order, which is not guaranteed to be sorted.
                    list.addAll(GetFiles(file.getPath(), extension, isIterative));
                }
            }
        }
        return list;
    }
}
