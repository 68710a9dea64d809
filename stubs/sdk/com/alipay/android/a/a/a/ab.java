// Stand-in for the Alipay mobile-RPC SDK (not to be had): an HTTP answer, written from q's calls.
package com.alipay.android.a.a.a;

/** The answer to a v: status code (a) and body bytes, already un-gzipped (b). */
public final class ab {

    private final int code;
    private final byte[] body;

    public ab(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int a() {
        return code;
    }

    public byte[] b() {
        return body;
    }
}
