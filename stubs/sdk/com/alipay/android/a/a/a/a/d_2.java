// Stand-in for the Alipay mobile-RPC SDK (not to be had): the JSON answer reader, written from ag's calls.
package com.alipay.android.a.a.a.a;

import com.alipay.android.a.a.a.c_2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Reads an rpc answer: the response body is the JSON of the method's return value.
 */
public final class d_2 {

    private static final Gson GSON = new Gson();

    private final Type type;
    private final byte[] data;

    public d_2(Type type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The value of the method's return type, or null for a void method or an empty body. A body
     * that is not JSON of that type throws c_2 with code PARSE_ERROR.
     */
    public Object a() {
        if (type == Void.TYPE || type == Void.class || data == null || data.length == 0) {
            return null;
        }
        try {
            return GSON.fromJson(new String(data, "UTF-8"), type);
        } catch (JsonParseException e) {
            throw new c_2(c_2.PARSE_ERROR, "response is not valid json", e);
        } catch (UnsupportedEncodingException e) {
            throw new c_2(c_2.PARSE_ERROR, "response is not utf-8", e);
        }
    }
}
