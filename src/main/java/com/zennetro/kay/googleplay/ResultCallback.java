package com.zennetro.kay.googleplay;

/**
 * ResultCallback is a abstract class to be implemented any callback.
 */
public abstract class ResultCallback<T> {

    /**
     * The result callback.
     * @param code      Result code.
     * @param message   Result message.
     * @param data      Data of result.
     */
    public abstract void onResult(int code, String message, T data);

}
