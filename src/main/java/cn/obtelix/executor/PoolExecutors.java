package cn.obtelix.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The NamedExecutorService implementations behind ThreadExecutors. Both name their threads
 * prefix-1, prefix-2 and so on.
 */
public final class PoolExecutors {

    private PoolExecutors() {
    }

    /**
     * At most maximumPoolSize threads. Commands beyond the running ones wait in an unbounded
     * queue, so none is refused while the pool is open.
     */
    public static class BoundedPool extends NamedThreadPoolExecutor {

        public BoundedPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, String prefix) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(),
                    new ThreadPoolExecutor.AbortPolicy(), prefix);
        }
    }

    /**
     * No core threads: a new thread is started whenever no idle one can take the command, and idle
     * threads end after keepAliveTime.
     */
    public static class CachedPool extends NamedThreadPoolExecutor {

        public CachedPool(long keepAliveTime, TimeUnit unit, String prefix) {
            super(0, Integer.MAX_VALUE, keepAliveTime, unit, new SynchronousQueue<Runnable>(),
                    new ThreadPoolExecutor.AbortPolicy(), prefix);
        }
    }
}
