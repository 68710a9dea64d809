package com.alipay.android.a.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * One POST request for HttpTransport: url, body, content type and headers.
 */
public final class HttpRequest {

    private final String url;
    private byte[] body;
    private String contentType;
    private boolean gzipBody;
    private final List<Header> headers = new ArrayList<Header>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isGzipBody() {
        return gzipBody;
    }

    /** When true the body is sent gzip-compressed with Content-Encoding: gzip. */
    public void setGzipBody(boolean gzipBody) {
        this.gzipBody = gzipBody;
    }

    public void addHeader(String name, String value) {
        headers.add(new Header(name, value));
    }

    public void addHeader(Header header) {
        headers.add(header);
    }

    public List<Header> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "HttpRequest [url=" + url + ", contentType=" + contentType + ", gzipBody=" + gzipBody
                + ", headers=" + headers + ", bodyLength=" + (body == null ? 0 : body.length) + "]";
    }
}
