package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued tasks strictly one after another on a single-thread executor. enqueue starts a task
 * only when none is running, and each finished task's callback clears runningTask and starts the
 * next.
 */
public class TaskQueue implements QueuedTask.TaskListener {
    private final ArrayDeque<QueuedTask> pendingTasks = new ArrayDeque<>();
    private QueuedTask runningTask = null;
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);

    private void runNext() {
        QueuedTask next = this.pendingTasks.poll();
        // Becomes null when nothing is pending, so the next enqueue starts at once.
        this.runningTask = next;
        if (next != null) {
            next.runOn(this.executor);
        }
    }

    @Override
    public void onTaskFinished(QueuedTask queuedTask) {
        this.runningTask = null;
        runNext();
    }

    public void enqueue(QueuedTask queuedTask) {
        // The listener must be set before running so onTaskFinished can chain to the next task.
        queuedTask.setListener(this);
        this.pendingTasks.add(queuedTask);
        if (this.runningTask == null) {
            runNext();
        }
    }
}
