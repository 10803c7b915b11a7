/*
 * Builds the directory for cached images and names for new photos, using the context supplied by
 * BaseUtils.
 */
package com.lorveto.common.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具类
 */
public class FileUtils extends BaseUtils {

    /**
     * 图片缓存目录（以/结尾）：有外部存储时在外部缓存目录下，否则在内部缓存目录下
     */
    public static String getImageCacheDirectory() {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when storage is mounted, so the null check
            // below covers both that case and missing storage.
            cacheDir = getContext().getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = getContext().getCacheDir();
        }
        File dir = new File(cacheDir, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 按当前时间生成的照片文件名
     */
    @SuppressLint("SimpleDateFormat")
    public static String getPhotoName() {
        // Names are unique only to the second, so two photos taken in the same second get the same
        // name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
    }
}
