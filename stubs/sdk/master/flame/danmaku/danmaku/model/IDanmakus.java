/* Stand-in for DanmakuFlameMaster (not served): a collection of danmaku items. Not the
 * library code. */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    /** The item added last, or null when empty. */
    BaseDanmaku last();

    Collection<BaseDanmaku> getCollection();
}
