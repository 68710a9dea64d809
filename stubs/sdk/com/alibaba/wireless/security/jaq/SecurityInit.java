/* Stand-in for the Alibaba JAQ security SDK (not served): initialisation, which needs nothing in the
 * stand-in and always succeeds. Not the vendor's code. */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {
    public static final int SUCCESS = 0;

    public static int Initialize(Context context) throws JAQException {
        return SUCCESS;
    }
}
