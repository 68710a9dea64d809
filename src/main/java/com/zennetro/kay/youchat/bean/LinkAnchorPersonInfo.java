/*
 * Declares no fields or methods, so an instance carries no data beyond its identity.
 */
package com.zennetro.kay.youchat.bean;

public class LinkAnchorPersonInfo {
}
