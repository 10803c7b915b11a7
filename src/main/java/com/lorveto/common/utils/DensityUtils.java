package com.lorveto.common.utils;

/**
 * 单位转换工具类。dip--dp--pixel（像素）,
 * 不同密度的屏幕中，html中1px所代表的屏幕物理像素不一样<br>
 */

public final class DensityUtils extends BaseUtils {

    /**
     * Zero means not yet read. The value is cached after the first call.
     */
    private static float density = 0;

    /**
     * 屏幕密度
     */
    public static float getDensity() {
        if (0 == density) {
            density = getContext().getResources().getDisplayMetrics().density;
        }

        return density;
    }

    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public static int dip2px(float dipValue) {
        // Adding 0.5 rounds positive results to the nearest pixel. For example, density 2.75 and
        // 10 dp give 27.5 + 0.5, which is 28. Negative input truncates toward zero.
        return (int) (getDensity() * dipValue + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip(像素)
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue) {
        // Reads scaledDensity on every call, so a change in the font scale is picked up.
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * spValue + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
