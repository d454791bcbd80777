/*
 * Holds the shared list of selected bitmaps and decodes image files downsampled by powers of two.
 */
package com.pelronia.carsharing.utils.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * 已选图片与图片压缩
 */
public class Bimp {

    //已选择的图片
    public static ArrayList<Bitmap> tempSelectBitmap = new ArrayList<>();

    /**
     * 按比例缩小读取图片，长边不超过1280
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads just the dimensions without allocating pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int size = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample size until the long side fits: for 4000 px, 4000/2=2000 is still too
        // big and 4000/4=1000 fits, so the sample size is 4.
        while (size / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
