/* Stand-in for the cocos2d-x Lua bridge (org.cocos2dx.lib, not served): there is no Lua engine,
 * so each call is recorded (readable with getCalls) and answers 0. Written from the project's
 * callers; not the engine's code. */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    private static final List<String> calls = new ArrayList<>();

    /** Calls the Lua function registered under luaFunctionId with value. */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        record("callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
        return 0;
    }

    /** Calls the global Lua function luaFunctionName with value. */
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        record("callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
        return 0;
    }

    /** Drops the reference to the Lua function luaFunctionId. */
    public static int releaseLuaFunction(int luaFunctionId) {
        record("releaseLuaFunction(" + luaFunctionId + ")");
        return 0;
    }

    /** The calls made so far, oldest first, as "name(arguments)". */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }

    private static synchronized void record(String call) {
        calls.add(call);
    }
}
