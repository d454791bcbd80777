/*
 * Resolves files in the app's cache directory and deletes files or whole directory trees.
 */
package com.pelronia.carsharing.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 缓存目录下的文件：有SD卡用外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String fileName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // Also covers a mounted card whose external cache directory comes back null, so the
        // internal cache is always the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName);
    }

    /**
     * 删除文件或文件夹（含其中所有文件）
     */
    public static boolean deleteFolder(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so only directories recurse; children go first
        // because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result reflects only this top-level delete; a child that fails is ignored but leaves
        // its parent non-empty, which then makes this false.
        return file.delete();
    }
}
