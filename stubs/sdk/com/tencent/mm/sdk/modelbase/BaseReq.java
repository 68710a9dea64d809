/* Stand-in for the WeChat open SDK, old package com.tencent.mm.sdk (not served): a request sent through
 * IWXAPI.sendReq. Not the vendor's code. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
