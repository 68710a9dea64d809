package com.alipay.android.a.a.a;

/**
 * A failed rpc call. The code tells where it failed: 2 to 8, 15 and 16 carry a transport
 * failure (see HttpTransportException), 9 an unknown failure or no response, 10 an answer that
 * could not be read, 13 an interrupted or cancelled call.
 */
public class RpcException extends RuntimeException {

    public static final int UNKNOWN_ERROR = 9;
    public static final int PARSE_ERROR = 10;
    public static final int INTERRUPTED = 13;

    private final int code;
    private final String msg;
    private String operationType;

    public RpcException(Integer code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public RpcException(Integer code, String msg, Throwable cause) {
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

    public String getOperationType() {
        return operationType;
    }

    /** The operation the failed call was for. */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public String getMessage() {
        return "RpcException [code=" + code + ", msg=" + msg + ", operationType=" + operationType + "]";
    }
}
