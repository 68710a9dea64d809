// Stand-in for the Alipay mobile-RPC SDK (not to be had): the operation-type annotation, written from ag's calls.
package com.alipay.d.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the remote operation an rpc interface method calls; sent as the "operationType" header
 * and in the request body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a_2 {
    String a();
}
