/*
 * Shared constants for HTTP requests: a timeout, the charset, pieces of a multipart/form-data
 * upload, keep-alive header values and query-string fragments.
 */
package net.zenvotro.wincrm;

import java.util.UUID;

public final class RetrofitConstant {

    // 设置http请求超时时长
    public static final int HTTP_REQUEST_TIMEOUT_MS = 60;
    // 字符编码
    public static final String CHARSET = "UTF-8";
    public static final String CHARSERT = "Charsert";
    private static final String CONTENT_TYPE = "multipart/form-data";
    private static final String LINE_END = "\r\n";
    private static String PREFIX = "--";
    /**
     * A random UUID made once at class load, so every upload in one process shares this boundary,
     * and CON_TYPE_HEADER embeds the same value.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    public static final String CON_DISPOSITION = "Content-Disposition: form-data; name=\"file\"; filename=\"";
    public static final String CON_TYPE_KEY = "Content-Type";
    public static final String CON_TYPE_PART = "Content-Type: application/octet-stream; charset=UTF-8\r\n";
    // header参数
    public static final String CON_TYPE_HEADER = CONTENT_TYPE + ";" + "boundary=" + BOUNDARY;
    public static final String CONNECTION = "connection";
    public static final String KEEP_ALIVE = "keep-alive";
    // 分隔符
    public static final String GET_APPEND_TYPE = "?type=";
    public static final String GET_APPEND_INFO = "&info=";
    public static final int  ERROR_CODE_NULL_OBJ = 4;
}
