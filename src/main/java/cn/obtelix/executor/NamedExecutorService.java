/*
 * An ExecutorService that also exposes its task-name map and lets callers remove queued commands.
 */
package cn.obtelix.executor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public interface NamedExecutorService extends ExecutorService {

    HashMap<Runnable, String> getTaskNames();

    boolean remove(Runnable command);
}
