// Stand-in for the Alipay mobile-RPC SDK (not to be had): the JSON request serializer, written from ag's calls.
package com.alipay.android.a.a.a.a;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes a call as a form-urlencoded body: id, operationType and requestData (the arguments as a
 * JSON array), plus extParam (as JSON) when one is set.
 */
public final class e_2 implements f {

    private static final Gson GSON = new Gson();

    private final int id;
    private final String operationType;
    private final Object[] params;
    private Object extParam;

    public e_2(int id, String operationType, Object[] params) {
        this.id = id;
        this.operationType = operationType;
        this.params = params;
    }

    @Override
    public void a(Object extParam) {
        this.extParam = extParam;
    }

    @Override
    public byte[] a() {
        StringBuilder body = new StringBuilder();
        body.append("id=").append(id);
        body.append("&operationType=").append(encode(operationType));
        body.append("&requestData=").append(encode(GSON.toJson(params == null ? new Object[0] : params)));
        if (extParam != null) {
            body.append("&extParam=").append(encode(GSON.toJson(extParam)));
        }
        try {
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
