package com.alipay.android.a.a.a;

/**
 * The answer to an HttpRequest: status code and body bytes (already un-gzipped).
 */
public final class HttpResponse {

    private final int code;
    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
