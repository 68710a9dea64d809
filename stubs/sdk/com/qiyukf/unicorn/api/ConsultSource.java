/* Stand-in for the Qiyu customer-service SDK (not served): where a consultation was opened from.
 * Not the vendor's code. */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String sourceUri;
    public String sourceTitle;
    public String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
