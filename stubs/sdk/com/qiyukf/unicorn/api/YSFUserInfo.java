/* Stand-in for the Qiyu customer-service SDK (not served): the user the service chat is for.
 * Not the vendor's code; only the fields the app sets. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of the user's detail items. */
    public String data;
}
