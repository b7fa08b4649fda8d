/*
 * Holds static switches and storage paths: the product type codes, the debug flags and the
 * external-storage directories. Each path is built once, when the class loads, by joining
 * Environment.getExternalStorageDirectory().getPath() with File.separator and the folder
 * constants. For example, PATH_SKIN becomes <storage root>/U_Video/skin and PATH_DOWNLOAD becomes
 * <storage root>/U_Video/download. Callers read these fields directly, with no lookup or state
 * involved.
 */
package com.dalsanex.dvt4.data.config;

import android.os.Environment;

import java.io.File;

/**
 * 类描述：路径配置表
 */
public class CoreIvideoConfig {
	/** 是否调试 */
	public static final boolean DEBUG_LOG = true;
	
	/** 产品类型,手机和PAD */
	public static final String TYPE_PHONE="1";
	/**
	 * Product types are string codes, "1" for phone and "2" for pad, not ints.
	 */
	public static final String TYPE_PAD="2";
	
	/** 是否在数据层输出内容到控制台 **/
	public static final boolean DEBUG = true;
	
	/** 默认主目录 */
	public static final String MAIN_PATH_NAME = "U_Video";
	/**默认skin目录*/
	public static final String MAIN_PATH_SKIN = "skin";
	/**默认下载目录*/
	public static final String MAIN_PATH_DOWNLOAD = "download";
	/**默认图片目录*/
	public static final String MAIN_PATH_IMAGE = "images";
	/** 默认渠道 */
	public static final String MAIN_PATH_SKIN_DEFAULT = "default";
	/** 换肤目录 */
	public static final String PATH_SKIN = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + MAIN_PATH_NAME + File.separator + MAIN_PATH_SKIN;
	/** 下载目录 */
	public static final String PATH_DOWNLOAD = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + MAIN_PATH_NAME + File.separator + MAIN_PATH_DOWNLOAD;
	/** 图片保存路径 */
	public static final String PATH_IMAGE = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + MAIN_PATH_NAME + File.separator + MAIN_PATH_IMAGE;
	/** 保存缓存的路径 */
	public static String PATH_APP = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + MAIN_PATH_NAME;

	/** SD卡路径 */
	public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 手机主程序包名与包路径
	 */
	public static String PATH_MASTER_PHONE = "data/data/com.torsazo.sanping.master.fujian.aijiatv/";
	/**
	 * PAD主程序包名与包路径
	 */
	public static String PATH_MASTER_PAD = "data/data/com.torsazo.fujian.aijiatvpad/";

    /**
     * Like the other paths, this is fixed once when the class loads, so it reflects the storage
     * root at that moment.
     */
    public static final String IMAGE_PATH =  Environment.getExternalStorageDirectory().getPath()
            + File.separator + "/DCIM";

    /** 是否动态加载库文件 */
	public static final boolean DYNC_LOAD_LIBS = true;

	/** 免登陆的用户名前缀 */
	public static final String FREE_USER = "freeuser";

}
