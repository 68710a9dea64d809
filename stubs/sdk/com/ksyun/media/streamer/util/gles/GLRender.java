/* Stand-in for the KSYun streamer SDK (not served): the GL render context that filters and
 * texture pins are bound to. Nothing is rendered here. Not the vendor code. */
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
