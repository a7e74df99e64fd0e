// Stand-in for android.arch.core.executor.ArchTaskExecutor (android.arch.core:runtime is not
// served): the one TaskExecutor that livedata's ComputableLiveData, LiveData and Room use; it
// hands all work to a DefaultTaskExecutor.
package android.arch.core.executor;

public class ArchTaskExecutor extends TaskExecutor {

    private static final ArchTaskExecutor sInstance = new ArchTaskExecutor();

    /**
     * Fixed here; the library class lets setDelegate replace it.
     */
    private final TaskExecutor mDelegate = new DefaultTaskExecutor();

    private ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        return sInstance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }
}
