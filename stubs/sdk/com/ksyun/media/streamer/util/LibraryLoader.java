/* Stand-in for the KSYun streamer SDK (not served): the loader of the SDK's native libraries.
 * There is no native library behind the stand-in, so there is nothing to load; classes that
 * declare native methods (RtcWrapper) still fail when those methods are called. Not the vendor
 * code. */
package com.ksyun.media.streamer.util;

public class LibraryLoader {
    public static void load() {
    }
}
