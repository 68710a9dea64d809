// Stand-in for the Alipay mobile-RPC SDK (not to be had): one HTTP request, written from q's calls.
package com.alipay.android.a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/** One POST request for HttpTransport: url, body, content type, gzip flag and headers. */
public final class v {

    private final String url;
    private byte[] body;
    private String contentType;
    private boolean gzipBody;
    private final List<Header> headers = new ArrayList<Header>();

    public v(String url) {
        this.url = url;
    }

    public void a(byte[] body) {
        this.body = body;
    }

    public void a(String contentType) {
        this.contentType = contentType;
    }

    /** When true the body is sent gzip-compressed with Content-Encoding: gzip. */
    public void a(boolean gzipBody) {
        this.gzipBody = gzipBody;
    }

    public void a(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void a(Header header) {
        headers.add(header);
    }

    String getUrl() {
        return url;
    }

    byte[] getBody() {
        return body;
    }

    String getContentType() {
        return contentType;
    }

    boolean isGzipBody() {
        return gzipBody;
    }

    List<Header> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "v [url=" + url + ", contentType=" + contentType + ", gzipBody=" + gzipBody
                + ", headers=" + headers + ", bodyLength=" + (body == null ? 0 : body.length) + "]";
    }
}
