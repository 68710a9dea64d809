/* Stand-in for the KSYun streamer SDK (not served): the picture filter manager; it keeps the
 * filter chosen for a GLRender (the app uses 19 for beauty and 0 for none). Nothing is drawn.
 * Not the vendor code. */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    private GLRender glRender;
    private int filter;

    public void setFilter(GLRender glRender, int filter) {
        this.glRender = glRender;
        this.filter = filter;
    }

    public int getFilter() {
        return filter;
    }
}
