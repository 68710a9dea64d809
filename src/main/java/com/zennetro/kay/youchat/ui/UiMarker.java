/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.zennetro.kay.youchat.ui;

public interface UiMarker {

}
