/*
 * Writes a bitmap as a JPEG at quality 90 into the app cache, using the main FileUtils to pick the
 * cache directory, and returns the absolute path.
 */
package com.pelronia.carsharing.utils.selectphoto;

import android.graphics.Bitmap;

import com.pelronia.carsharing.CSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 把图片以JPEG保存到缓存目录，返回文件路径（name.jpg）
     */
    public static String saveBitmap2(Bitmap bm, String name) {
        File file = com.pelronia.carsharing.utils.FileUtils.getDiskCacheDir(CSApplication.getInstance(), name + ".jpg");
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any existing file of the same name, so a repeated name
            // overwrites the earlier image.
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
