package cn.obtelix.executor;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * NamedThreadPoolExecutor which takes a prefix for each thread name and also
 * takes a task name for each task. The thread name is updated each time it executes 
 * a task.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor implements NamedExecutorService {

	/**
	 * Maps a submitted command to its task name. Writers lock on this map. An entry is removed
	 * when its command starts running.
	 */
	private final HashMap<Runnable, String> taskNames = new HashMap<Runnable, String>();

	/**
	 * Creates a NamedThreadPoolExecutor with a corePoolSize
	 *
	 * @param corePoolSize - Minimum number of threads in the pool
	 * @param maximumPoolSize - Maximum number of active threads allowed in the pool at any given time
	 * @param keepAliveTime - Time to keep thread alive before removing them from the pool
	 * @param unit - Unit of keepAliveTime specified above
	 * @param workQueue - Blocking queue of tasks of type BlockingQueue<Runnable>
	 * @param handler - Rejection handler if the queue is full
	 * @param threadPrefix - prefix for the thread names
	 */
	public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, 
			TimeUnit unit, BlockingQueue<Runnable> workQueue,
			RejectedExecutionHandler handler, String threadPrefix) {

		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				new NamedThreadFactory(threadPrefix), handler );
	}

	/**
	 * Called before the actual execution of the task happens 
	 * Sets the thread name to prefix::running-taskName
	 *
	 * @param t thread
	 * @param r runnable
	 */
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);

		// Thread names take the form base::state, so part 0 is the name from the factory. For
		// example, "io-3::idle" gives "io-3".
		String[] threadName = t.getName().split("::");
		String name;
		String taskName;
		synchronized(taskNames) {
			taskName = taskNames.get(r);
		}

		// Commands submitted without a registered name show just "running".
		if(taskName == null) {
			name = threadName[0] + "::running";
		} else {
			name = threadName[0] + "::running-" + taskName;
			// Drop the entry once it has been used so finished commands do not stay in the map.
			synchronized(taskNames) {
				taskNames.remove(r);
			}
		}

		t.setName(name);
	}

	/**
	 * Called after the execution of the task
	 * Sets the thread name back to prefix::idle
	 *
	 * @param r runnable
	 * @param t Throwable
	 */
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);

		// afterExecute runs on the worker that ran r, so this is the same thread renamed in
		// beforeExecute.
		Thread thread = Thread.currentThread();
		String[] threadName = thread.getName().split("::");
		thread.setName(threadName[0] + "::idle");
	}

	@Override
	public HashMap<Runnable, String> getTaskNames(){
		return taskNames;
	}

}
