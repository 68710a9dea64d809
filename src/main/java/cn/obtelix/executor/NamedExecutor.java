/*
 * Runs commands under a task name and removes queued commands before they start.
 */
package cn.obtelix.executor;

public interface NamedExecutor {

    void execute(String name, Runnable command);

    boolean remove(Runnable command);
}
