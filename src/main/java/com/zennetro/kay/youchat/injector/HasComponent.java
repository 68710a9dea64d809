/*
 * Lets an object expose its dependency component, typed by C.
 */
package com.zennetro.kay.youchat.injector;

public interface HasComponent<C> {
    C getComponent();
}
