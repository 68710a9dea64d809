// Stand-in for the Alipay mobile-RPC SDK (not to be had): a transport failure, written from q's calls.
package com.alipay.android.a.a.a;

/** A failure of the HTTP exchange itself, with its transport code (a) and message (b). */
public class a_2 extends Exception {

    /** Writing the request or reading the answer failed. */
    public static final int IO_ERROR = 2;
    /** Connecting or reading timed out. */
    public static final int TIMEOUT = 3;
    /** The server answered with a status outside 200-299. */
    public static final int HTTP_STATUS_ERROR = 5;

    private final int code;
    private final String msg;

    public a_2(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public a_2(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int a() {
        return code;
    }

    public String b() {
        return msg;
    }
}
