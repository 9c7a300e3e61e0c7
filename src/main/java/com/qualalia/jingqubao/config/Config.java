/*
 * Holds app-wide compile-time constants: build switches such as the debug mode and the image limit
 * for a post, plus integer codes for network type.
 */
package com.qualalia.jingqubao.config;

import com.qualalia.jingqubao.util.LogUtil;

/**
 * The network codes run -1 for none, 1 for wifi, then 2 and 3 for 2G and 3G, so a code of 2 or
 * more means a cellular generation.
 */
public class Config {
    /********** 参数配置区域 begin **************/
    //是否为开发者模式. 开发阶段建议设置为true，以显示调试信息。
    public static final LogUtil.DEBUG DEVELOPER_MODE = LogUtil.DEBUG.TRUE;

    /**
	 * 发说说时，上传图片的最多张数
	 */
    public static final int PUBLISH_IMG_MAX_NUM = 9;

    /********** 参数配置区域 end **************/

	/********** 系统参数区域 begin **************/
    /**
     * 无网络
     */
    public static final int NONET = -1;
    /**
     * wifi
     */
    public static final int WIFI = 1;
    /**
     * 2G网络
     */
    public static final int TWOG = 2;
    /**
     * 3G网络
     */
    public static final int THREEG = 3;
    /********** 系统参数区域 end **************/
}
