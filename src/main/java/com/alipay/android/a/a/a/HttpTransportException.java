package com.alipay.android.a.a.a;

/**
 * A failure of the HTTP exchange itself, with its transport code.
 */
public class HttpTransportException extends Exception {

    /** Writing the request or reading the answer failed. */
    public static final int IO_ERROR = 2;
    /** Connecting or reading timed out. */
    public static final int TIMEOUT = 3;
    /** The server answered with a status outside 200-299. */
    public static final int HTTP_STATUS_ERROR = 5;

    private final int code;
    private final String msg;

    public HttpTransportException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public HttpTransportException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
