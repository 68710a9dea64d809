/* Stand-in for DanmakuFlameMaster (not served): a danmaku item that scrolls from right to
 * left. Not the library code. */
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {
    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }
}
