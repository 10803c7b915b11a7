package com.lorveto.common.zxing;

/**
 * 条形码扫描默认
 */

public class ZxingConstant {

    /**
     * Message to start decoding.
     */
    public static final int decode = 0;

    /**
     * Message to restart the preview.
     */
    public static final int restart_preview = 1;

    /**
     * Message sent when decoding succeeded.
     */
    public static final int decode_succeeded = 2;

    /**
     * Message sent when decoding failed.
     */
    public static final int decode_failed = 3;

    /**
     * Message to return the scan result.
     */
    public static final int return_scan_result = 4;

    /**
     * Message to quit the scanner.
     */
    public static final int quit = 5;

    /**
     * Message to initiate auto focus.
     */
    public static final int auto_focus = 6;

    /**
     * Product query has been launched.
     */
    public static final int launch_product_query = 7;

}
