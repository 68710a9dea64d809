/* Stand-in for DanmakuFlameMaster (not served): makes danmaku items by type. Only
 * right-to-left scrolling items, the one type the app asks for, are made; other types give null.
 * Not the library code. */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    public BaseDanmaku createDanmaku(int type) {
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            return new R2LDanmaku();
        }
        return null;
    }
}
