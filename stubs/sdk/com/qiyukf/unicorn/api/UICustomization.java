/* Stand-in for the Qiyu customer-service SDK (not served): chat-screen look.
 * Not the vendor's code; only the fields the app sets. */
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Avatar URL shown for the user's own messages. */
    public String rightAvatar;
    /** Avatar URL shown for the service staff's messages. */
    public String leftAvatar;
}
