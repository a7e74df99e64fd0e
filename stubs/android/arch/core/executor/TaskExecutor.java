// Stand-in for android.arch.core.executor.TaskExecutor (android.arch.core:runtime is not served):
// runs work on a disk IO thread or on the main thread.
package android.arch.core.executor;

public abstract class TaskExecutor {

    public abstract void executeOnDiskIO(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();

    /** Runs the task at once when already on the main thread, else posts it there. */
    public void executeOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
