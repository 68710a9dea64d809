package cn.obtelix.executor;

import java.security.InvalidParameterException;
import java.util.List;

public class ThreadExecutor implements NamedExecutor {

    private final NamedExecutorService executor;

    public ThreadExecutor(NamedExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(String taskName, Runnable command) {
        // The name is stored before the command is handed over, so beforeExecute can find it when
        // a worker picks the command up.
        synchronized(executor.getTaskNames()) {
            executor.getTaskNames().put(command, taskName);
        }
        executor.execute(command);
    }

    @Override
    public boolean remove(Runnable command) {
        return executor.remove(command);
    }

    /**
     * Stops the pool, interrupting running tasks, and returns the queued commands that never
     * started.
     */
    private List<Runnable> shutdownAndDrain() {
        return executor.shutdownNow();
    }

    public static class Exposer {
        private final ThreadExecutor executor;

        public Exposer(NamedExecutor executor){
            // Only ThreadExecutor has shutdownAndDrain, so any other implementation is refused.
            if (! (executor instanceof ThreadExecutor)) {
                throw new InvalidParameterException("The exposed only support the ThreadExecutor instance!");
            }
            this.executor = (ThreadExecutor)executor;
        }

        public List<Runnable> getPendingTasks() {
            return executor.shutdownAndDrain();
        }
    }
}
