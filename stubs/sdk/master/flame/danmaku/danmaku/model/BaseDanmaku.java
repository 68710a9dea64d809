/* Stand-in for DanmakuFlameMaster (not served): one danmaku item with the fields the app
 * sets and reads. Not the library code. */
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    /** When it appears on the view's timeline, in milliseconds. */
    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public boolean isLive;
    public String userHash;

    public abstract int getType();
}
