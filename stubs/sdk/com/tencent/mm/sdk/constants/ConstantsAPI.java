/* Stand-in for the WeChat open SDK, old package com.tencent.mm.sdk (not served): command types of requests
 * and answers. Not the vendor's code. */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    private ConstantsAPI() {
    }
}
