/*
 * Builds external-storage paths, deletes files and directory trees, and derives file names from an
 * MD5 digest of a path. The storage methods return null unless external storage is mounted.
 */
package com.dalsanex.dvt4.frame.util;

import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 文件辅助类
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    // 图片路径根目录
    public static final String IMAGE_PATH = "u_video/image";
    

    /**
     * 得到SDCard路径
     *
     * @param pathName 文件夹名
     * @return
     * 
     */
    public static String getSdcardPath(String pathName) {
        // Creates any missing folders before the path is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdDir = null;

            sdDir = Environment.getExternalStorageDirectory().getPath() + File.separator + pathName;
            File dir = new File(sdDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            return sdDir;
        }

        return null;
    }

    /***
     * 获取图片路径
     * @return
     */
    public static List<String> getSdcardPicPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            List<String> dirs = new ArrayList<>();
            // Collects the DCIM and Camera subfolders of the sdcard (the external storage
            // directory) that exist. /mnt/ cannot be listed by an app on current Android.
            File[] files = {Environment.getExternalStorageDirectory()};
            // The array holds only the external storage root.
            for (File file : files) {
                if (file.isDirectory()) {
                    String dcim = file.getPath() + File.separator + "DCIM";
                    String camera = file.getPath() + File.separator + "Camera";
                    File dcim_file = new File(dcim);
                    File camera_file = new File(camera);
                    // Each folder is added only if it exists, so the list can be empty.
                    if (dcim_file.exists()) {
                        dirs.add(dcim);
                    }
                    if (camera_file.exists()) {
                        dirs.add(camera);
                    }
                }
            }
            return dirs;
        }
        return null;
    }

    /**
     * 删除文件或者目录
     *
     * @param path 路径
     * @return 成功返回true，失败返回false
     */
    public static boolean deleteDirOrFile(String path) {
        // Deletes children depth-first, then the directory itself, and stops at the first child
        // that fails, returning false and leaving the rest in place. If listFiles returns null,
        // the loop throws and the catch returns false.
        if (StringUtil.isEmpty(path)) {
            return false;
        }

        boolean result = false;

        try {
            File f = new File(path);
            if (f.isDirectory()) {
                for (File file : f.listFiles()) {
                    if (file.isDirectory()) {
                        result = deleteDirOrFile(file.getAbsolutePath());
                    } else {
                        result = file.delete();
                    }
                    if (!result) {
                        return result;
                    }
                }
                result = f.delete();
            } else {
                result = f.delete();
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }

        return result;
    }

    /**
     * 删除文件
     *
     * @param path 路径
     * @return 成功返回true，失败返回false
     */
    public static boolean deleteFile(String path) {
        // The result is true whenever no exception is thrown, whatever delete() returns; a
        // directory or a missing path is left as it is.
        if (StringUtil.isEmpty(path)) {
            return false;
        }

        boolean result = false;

        try {
            File f = new File(path);
            if (f.isFile()) {
                f.delete();
            }
            result = true;
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }

        return result;
    }

    /**
     * 以MD5摘要生成path对应的文件名
     *
     * @param path 路径
     *
     * @return path对应的文件名
     */
    public static String getFileName(String path) {
        String fileName = null;
        try {
            // Digests the path's bytes in the default charset and passes the 16-byte result to
            // Hex.byte2HexStr, so the same path always maps to the same name; a null path is
            // logged and gives null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            fileName = Hex.byte2HexStr(md.digest(path.getBytes()));

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return fileName;
    }



}
