// Stand-in for the Alipay mobile-RPC SDK (not to be had): the gzip marker annotation, written from ag's calls.
package com.alipay.d.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an rpc interface method whose request body goes gzip-compressed (Content-Encoding: gzip). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface b_2 {
}
