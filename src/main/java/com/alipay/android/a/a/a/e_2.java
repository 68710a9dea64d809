/*
 * Holds a string that can be read and written through the a overloads, plus a list and a flag that
 * can only be read here.
 */
package com.alipay.android.a.a.a;

import java.util.List;

public final class e_2 {

    private String a;

    private List b;

    private boolean c;

    public final String a() {
        return a;
    }

    public final void a(String type) {
        a = type;
    }

    public final List b() {
        return b;
    }

    public final boolean c() {
        return c;
    }

}
