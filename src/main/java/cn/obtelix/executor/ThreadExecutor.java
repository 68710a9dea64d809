/*
 * Adapts a NamedExecutorService to NamedExecutor. execute first records the task's name in the
 * service's shared name map and then hands the command over. Every path that drops a command
 * without running it (rejection, removal, shutdown drain) deletes its entry. Each access locks the
 * map object itself, the same lock NamedThreadPoolExecutor takes when it reads and removes the
 * name just before a task runs. Exposer lets outside code reach the private shutdownAndDrain.
 */
package cn.obtelix.executor;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ThreadExecutor implements NamedExecutor {

    private final NamedExecutorService executor;

    public ThreadExecutor(NamedExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(String taskName, Runnable command) {
        // The name is stored before execute so that a worker starting the task at once already
        // finds it. If the same Runnable is queued twice, the later name overwrites the first, and
        // only the first run to start gets it.
        synchronized(executor.getTaskNames()) {
            executor.getTaskNames().put(command, taskName);
        }
        try {
            executor.execute(command);
        } catch (RejectedExecutionException e) {
            // A rejected command never reaches beforeExecute, so without this its entry would stay
            // in the map.
            synchronized(executor.getTaskNames()) {
                executor.getTaskNames().remove(command);
            }
            throw e;
        }
    }

    @Override
    public boolean remove(Runnable command) {
        boolean removed = executor.remove(command);
        // If the command was not in the queue, its name is left alone, because beforeExecute
        // either already consumed it or still will.
        if (removed) {
            synchronized(executor.getTaskNames()) {
                executor.getTaskNames().remove(command);
            }
        }
        return removed;
    }

    /**
     * shutdownNow stops the executor, interrupts running workers and returns the queued commands.
     * Their names are purged because those commands will never run.
     */
    private List<Runnable> shutdownAndDrain() {
        List<Runnable> drained = executor.shutdownNow();
        synchronized(executor.getTaskNames()) {
            for (Runnable command : drained) {
                executor.getTaskNames().remove(command);
            }
        }
        return drained;
    }

    public static class Exposer {
        private final ThreadExecutor executor;

        public Exposer(NamedExecutor executor){
            // Only ThreadExecutor has shutdownAndDrain, so any other NamedExecutor is refused at
            // construction.
            if (! (executor instanceof ThreadExecutor)) {
                throw new InvalidParameterException("The exposed only support the ThreadExecutor instance!");
            }
            this.executor = (ThreadExecutor)executor;
        }

        /**
         * As a side effect this shuts the wrapped executor down, so afterwards new tasks are
         * rejected and only the returned queued commands remain.
         */
        public List<Runnable> getPendingTasks() {
            return executor.shutdownAndDrain();
        }
    }
}
