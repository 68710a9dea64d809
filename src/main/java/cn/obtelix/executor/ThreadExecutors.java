package cn.obtelix.executor;

import java.util.concurrent.TimeUnit;

public class ThreadExecutors {

    /**
     * @param corePoolSize    - Minimum number of threads in the pool
     * @param maximumPoolSize - Maximum number of active threads allowed in the pool
     * @param keepAliveTime   - Time to keep thread alive before removing them from the pool
     * @param unit            - Unit of keepAliveTime specified above
     * @param prefix          - prefix for the thread names
     *
     */
    public static NamedExecutor newPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, String prefix) {
        // Callers see only named execute and remove. Pass the result to ThreadExecutor.Exposer to
        // drain it.
        return new ThreadExecutor(new PoolExecutors.BoundedPool(corePoolSize, maximumPoolSize, keepAliveTime, unit, prefix));
    }

    /**
     * @param keepAliveTime   - Time to keep thread alive before removing them from the pool
     * @param unit            - Unit of keepAliveTime specified above
     * @param prefix          - prefix for the thread names
     */
    public static NamedExecutor newCachedPool(long keepAliveTime, TimeUnit unit, String prefix) {
        // Same wrapping as newPool. Exposer also accepts this result.
        return new ThreadExecutor(new PoolExecutors.CachedPool(keepAliveTime, unit, prefix));
    }

}
