/*
 * Formats byte counts for display and walks directory trees to delete old entries or sum file
 * sizes. Both walkers recurse into subdirectories. They print any exception and return whatever
 * they had counted before it.
 */
package com.aldevel.news.util;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    public static String formatFileSize(double data) {
        // Each step divides by 1024 and stops at the first unit where the value is under 1. For
        // example, 1536 bytes gives 1.5 KB, then 0.0015 MB, so the result is "1.50KB". Anything
        // under 1024 bytes is "0K".
        double temp = data / 1024;
        if (temp < 1)
            return "0K";
        temp = temp / 1024;
        if (temp < 1)
            return (new BigDecimal(Double.toString(data/1024)).setScale(2, BigDecimal.ROUND_HALF_UP)).toPlainString() + "KB";
        temp = temp / 1024;
        if (temp < 1)
            return (new BigDecimal(Double.toString(data/(1024*1024)))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        temp = temp / 1024;
        if (temp < 1)
            return (new BigDecimal(Double.toString(data/(1024*1024*1024)))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        // temp has been divided four times here, so it equals data/1024^4, rounded half-up to two
        // decimals.
        return (new BigDecimal(temp)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static int deleteFilesModifiedBefore(File file, long beforeTime)
    {
        int delCount = 0;

        if (file != null && file.isDirectory()) {
            try {
                // A null from listFiles throws inside the try, and the method returns the count
                // reached so far.
                for (File item : file.listFiles()) {
                    if (item.isDirectory()) {
                        // Recursing first lets a directory emptied by this pass be deleted by the
                        // check below, since File.delete fails on a directory that is not empty.
                        delCount += deleteFilesModifiedBefore(item, beforeTime);
                    }
                    // Counts files and directories alike, and only when delete reports success.
                    if (item.lastModified() < beforeTime
                            && item.delete()) {
                        delCount += 1;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return delCount;
    }

    /**
     * Sums file lengths only; directories add nothing of their own, just the sizes found inside
     * them.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] filelist = dir.listFiles();// 读取目录下的所有目录文件信息
            for (int i = 0; i < filelist.length; i++) {// 遍历目录下文件
                if (filelist[i].isDirectory()) {
                    size += getDirSize(filelist[i]);// 递归调用继续统计
                } else {
                    size += filelist[i].length();// 累加值
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }
}
