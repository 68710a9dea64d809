/* Stand-in for DanmakuFlameMaster (not served): the current time of a danmaku view's
 * timeline. Not the library code. */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
