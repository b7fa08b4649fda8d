/*
 * Gives storage paths and capacity. The static paths are built from the external storage root when
 * the class loads. An instance gets a StatFs for that root in its constructor and reports total
 * and available space in GB, or -1 when it has no StatFs. getPath prefers the sdcard folder for a
 * package while external storage is mounted and otherwise falls back to the app data folder.
 */
package com.dalsanex.dvt4.frame.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 手机存储路径及容量相关的辅助类
 */
public class PhoneFileSystem {

    /**
     * SD卡根目录
     */
    public final static String sdPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * SD卡 照片存储路径
     */
    public static String SD_PHOTOS_PATH = PhoneFileSystem.sdPath + File.separator + "DCIM/camera";

    /**
     * 手机存储 照片之类的存储路径
     */
    public static String PHONE_PHOTOS_PATH = "/stystm/DCIM/camera";

    /**
     * SD卡 下载文件存储路径
     */
    public static String DOWNLOAD_VIDEO_PATH = PhoneFileSystem.sdPath + File.separator + "U_video/download";



    private File sdcardDir = null;
    private StatFs statFs;

    public PhoneFileSystem() {
         sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir != null) {
            statFs = new StatFs(sdcardDir.getPath());
        }
    }

    public float getTotalSize() {
        float totalSize = -1;
        if (statFs != null) {
            long nTotalBlocks = statFs.getBlockCount();
            long nBlocSize = statFs.getBlockSize();
            // Bytes are blocks × block size; multiplying by 10, dividing by 2^30 as integers and
            // then by 10.0 keeps one truncated decimal, e.g. 1,610,612,736 bytes gives 15 and then
            // 1.5.
            long nSDTotalSize = nTotalBlocks * nBlocSize;
            // 以GB为单位，保留一位小数
            totalSize = 10L * nSDTotalSize / ((long) Math.pow(2, 30)) / 10.0F;
        }

        return totalSize;
    }

    public float getAvailableSize() {
        float avilableSize = -1;
        if (statFs != null) {
            long nAvailableBlock = statFs.getAvailableBlocks();
            long nBlocSize = statFs.getBlockSize();
            // Same arithmetic as getTotalSize, applied to the available blocks.
            long nSDFreeSize = nAvailableBlock * nBlocSize;
            // 以GB为单位，保留一位小数
            avilableSize = 10L * nSDFreeSize / ((long) Math.pow(2, 30)) / 10.0F;
        }

        return avilableSize;
    }

    /**
     * 获取目标路径，SD卡不可用时使用手机存储
     *
     * @param pkgName packname
     * @return 目标路径
     */
    public static String getPath(String pkgName) {

        // For package "a.b", gives the external root plus "/a.b" when mounted, otherwise
        // "/data/data/a.b".
        if (getSdCardPath(pkgName) != null) {

            return getSdCardPath(pkgName);
        } else {

            return getPhoneCardPath(pkgName);
        }
    }

    /**
     * 获取SD卡上的路径
     *
     * @param pkgName packname
     * @return 目标路径
     */
    public static String getSdCardPath(String pkgName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            // Only builds the path string; unlike getDownloadPath, it creates no folder.
            return sdDir + File.separator + pkgName;
        }
        return null;
    }

    /**
     * 获取手机路径
     *
     *
     * @param pkgName packname
     * @return 目标路径
     */
    @SuppressLint("SdCardPath")
    public static String getPhoneCardPath(String pkgName) {

        return "/data/data/" + pkgName;
    }

    /**
     * 获取下载文件存储路径
     *
     * @return 目标路径
     */
    public static String getDownloadPath() {
        // Creates the download folder if missing while storage is mounted; otherwise returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(DOWNLOAD_VIDEO_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            return DOWNLOAD_VIDEO_PATH;
        }

        return null;
    }


}
