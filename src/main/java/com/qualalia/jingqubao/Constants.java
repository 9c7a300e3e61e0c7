package com.qualalia.jingqubao;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量：缓存目录和屏幕参数
 */
public class Constants {
    /** 外部存储根目录 **/
    public static final String SD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** 应用缓存根目录，清除缓存即清除此目录 **/
    public static final String BASE_CACHE_DIR = SD_DIR + File.separator + "jingqubao";
    /** 图片缓存目录 **/
    public static final String IMG_CACHE_DIR = BASE_CACHE_DIR + File.separator + "image";
    /** 地图数据缓存目录 **/
    public static final String MAP_CACHE_DIR = BASE_CACHE_DIR + File.separator + "map";
    /** 地图图片目录 **/
    public static final String MAP_IMG_CACHE_DIR = MAP_CACHE_DIR + File.separator + "image";
    /** 地图标志模型目录 **/
    public static final String LOGO_IMG_CACHE_DIR = MAP_CACHE_DIR + File.separator + "logo";
    /** 拍照头像临时文件 **/
    public static final String AVATAR_PATH = IMG_CACHE_DIR + File.separator + "avatar.jpg";

    /** 屏幕宽度（像素），启动时设置 **/
    public static int WINDOW_WID;
    /** 屏幕密度（dpi），启动时设置 **/
    public static int DPI;
}
