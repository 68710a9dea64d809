/*
 * A thread factory that names each thread prefix-N, with N counting up from 1 for each factory.
 * The atomic counter keeps names unique when threads are created at the same time: prefix io gives
 * io-1, then io-2.
 */
package cn.obtelix.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger(1);
    private final String prefix;

    NamedThreadFactory(String threadPrefix) {
        this.prefix = threadPrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + '-' + threadCount.getAndIncrement());
    }
}
