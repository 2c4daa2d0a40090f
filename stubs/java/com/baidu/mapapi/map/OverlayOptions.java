/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK, not served): what to draw; the
 * map turns it into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
