// Stand-in for the Alipay mobile-RPC SDK (not to be had): the rpc failure, written from q's and ag's calls.
package com.alipay.android.a.a.a;

/**
 * A failed rpc call. The code tells where it failed: 2 to 8, 15 and 16 carry a transport failure
 * (see a_2), 9 an unknown failure or no response, 10 an answer that could not be read, 13 an
 * interrupted or cancelled call.
 */
public class c_2 extends RuntimeException {

    public static final int PARSE_ERROR = 10;

    private final int code;
    private final String msg;
    private String operationType;

    public c_2(Integer code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public c_2(Integer code, String msg, Throwable cause) {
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
    public void a(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public String getMessage() {
        return "c_2 [code=" + code + ", msg=" + msg + ", operationType=" + operationType + "]";
    }
}
