/*
 * Builds, and creates on disk, directory paths for uploaded images, downloaded news and the web
 * view cache. Each getter tries the app-specific external files directory on API 23 and later.
 * Otherwise it falls back to getStorageRoot, which picks a package-named folder under external
 * storage when that is mounted, or the internal files directory when it is not. A missing
 * directory is created with mkdirs on every call, so callers get a path they can write to as long
 * as creation succeeds.
 */
package com.aldevel.news.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import aldevel.appbase.BaseApplication;

public class FilePathUtils {

    public static String getStorageRoot()
    {
        String root;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = Environment.getExternalStorageDirectory();
            String path = dir.getPath();
            // Avoids a doubled or missing separator, e.g. "/storage/emulated/0" becomes
            // "/storage/emulated/0/Android/data/" followed by the package name.
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            root = path + "Android/data/" + BaseApplication.getGlobalContext().getPackageName();
        } else {
            // data/data/
            root = BaseApplication.getGlobalContext().getFilesDir().getPath();
        }
        return root;
    }

    public static String createImageFilePath(String fileName) {
        // Example: fileName "avatar" at millis 123456 gives "<upload dir>/avatar123456.jpg"; the
        // timestamp keeps repeated names for the same file distinct.
        String filePath = getUploadImageDir() + File.separator
                + fileName + System.currentTimeMillis()+".jpg";
        return filePath;
    }

    /**
     * API 23 and later use the app-specific external dir; older versions, and newer ones without
     * that dir, go through getStorageRoot. The directory is created if it is missing.
     */
    public static String getUploadImageDir()
    {
        String root;
        // getExternalFilesDir can return null when shared storage is unavailable, so the null
        // check chooses the fallback branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && BaseApplication.getGlobalContext().getExternalFilesDir("UploadImage") != null)
        {
            root = BaseApplication.getGlobalContext().getExternalFilesDir("UploadImage").getPath();
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        else
        {
            root = getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root += File.separator;
            }
            root += "UploadImage";
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return root;
    }

    /**
     * Same selection as getUploadImageDir, but for the "NewsDownload" folder.
     */
    public static String getNewsDownloadDir()
    {
        String root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && BaseApplication.getGlobalContext().getExternalFilesDir("NewsDownload") != null)
        {
            root = BaseApplication.getGlobalContext().getExternalFilesDir("NewsDownload").getPath();
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        else
        {
            root = getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root += File.separator;
            }
            root += "NewsDownload";
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return root;
    }

    public static String getWebViewCacheDir() {
        String root;
        // Unlike the two getters above, a null external dir on API 23+ returns "" instead of
        // falling back to getStorageRoot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            File externalFile = BaseApplication.getGlobalContext().getExternalFilesDir("webview");
            if (externalFile == null) {
                return "";
            }

            root = externalFile.getPath();
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        else
        {
            // Below API 23 the folder is "webview" under getStorageRoot, created if absent.
            root = getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root += File.separator;
            }
            root += "webview";
            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return root;
    }
}
