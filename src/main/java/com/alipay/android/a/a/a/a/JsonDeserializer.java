package com.alipay.android.a.a.a.a;

import com.alipay.android.a.a.a.RpcException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Reads an rpc answer: the response body is the JSON of the method's return value.
 */
public final class JsonDeserializer {

    private static final Gson GSON = new Gson();

    private final Type type;
    private final byte[] data;

    public JsonDeserializer(Type type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The value of the method's return type, or null for a void method or an empty body. A body
     * that is not JSON of that type throws RpcException with code PARSE_ERROR.
     */
    public Object parse() {
        if (type == Void.TYPE || type == Void.class || data == null || data.length == 0) {
            return null;
        }
        try {
            return GSON.fromJson(new String(data, "UTF-8"), type);
        } catch (JsonParseException e) {
            throw new RpcException(RpcException.PARSE_ERROR, "response is not valid json", e);
        } catch (UnsupportedEncodingException e) {
            throw new RpcException(RpcException.PARSE_ERROR, "response is not utf-8", e);
        }
    }
}
