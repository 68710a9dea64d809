/* Stand-in for the Qiyu customer-service SDK (not served): power-saving settings (the app sets none).
 * Not the vendor's code. */
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
