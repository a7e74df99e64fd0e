// Stand-in for android.arch.lifecycle.LiveData (android.arch.lifecycle:livedata-core 1.1.1 is not
// served): holds a value and hands each new one to its observers. An observer added with
// observe(owner, observer) is active only while the owner's Lifecycle is at least STARTED and is
// removed when the owner is DESTROYED. An observer gets the latest value when it becomes active,
// and never the same version twice.
package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the library class, this has no observeForever, removeObservers or hasObservers.
 */
public abstract class LiveData<T> {

    static final int START_VERSION = -1;
    private static final Object NOT_SET = new Object();

    private final Map<Observer<T>, ObserverWrapper> mObservers = new LinkedHashMap<>();
    private int mActiveCount;
    private int mVersion = START_VERSION;
    private volatile Object mData = NOT_SET;

    private final Object mPostLock = new Object();
    private Object mPendingData = NOT_SET;

    @SuppressWarnings("unchecked")
    private final Runnable mPostValueRunnable = () -> {
        Object value;
        synchronized (mPostLock) {
            value = mPendingData;
            mPendingData = NOT_SET;
        }
        setValue((T) value);
    };

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        ObserverWrapper existing = mObservers.get(observer);
        if (existing != null) {
            if (!existing.isAttachedTo(owner)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        mObservers.put(observer, wrapper);
        // The Lifecycle calls the wrapper back at once with the owner's current state.
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<T> observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = mObservers.remove(observer);
        if (removed == null) {
            return;
        }
        removed.detach();
        removed.activeStateChanged(false);
    }

    /** Sets the value from any thread; the latest value posted before the main thread runs wins. */
    protected void postValue(T value) {
        boolean post;
        synchronized (mPostLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (post) {
            ArchTaskExecutor.getInstance().postToMainThread(mPostValueRunnable);
        }
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        mVersion++;
        mData = value;
        // A setValue made from inside onChanged dispatches in a nested loop here, where the
        // library restarts its one loop.
        dispatch(null);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object data = mData;
        return data == NOT_SET ? null : (T) data;
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    /** Notifies one observer, or all of them when target is null. */
    private void dispatch(ObserverWrapper target) {
        if (target != null) {
            notify(target);
            return;
        }
        // A copy, since observers may add or remove observers while being notified.
        for (ObserverWrapper wrapper : new ArrayList<>(mObservers.values())) {
            notify(wrapper);
        }
    }

    @SuppressWarnings("unchecked")
    private void notify(ObserverWrapper wrapper) {
        if (!wrapper.mActive) {
            return;
        }
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.mLastVersion >= mVersion) {
            return;
        }
        wrapper.mLastVersion = mVersion;
        wrapper.mObserver.onChanged((T) mData);
    }

    private static void assertMainThread(String method) {
        if (!ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private abstract class ObserverWrapper {

        final Observer<T> mObserver;
        boolean mActive;
        int mLastVersion = START_VERSION;

        ObserverWrapper(Observer<T> observer) {
            mObserver = observer;
        }

        abstract boolean shouldBeActive();

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void activeStateChanged(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            boolean wasInactive = mActiveCount == 0;
            mActiveCount += active ? 1 : -1;
            if (wasInactive && active) {
                onActive();
            }
            if (mActiveCount == 0 && !active) {
                onInactive();
            }
            if (mActive) {
                dispatch(this);
            }
        }
    }

    private class LifecycleBoundObserver extends ObserverWrapper implements GenericLifecycleObserver {

        final LifecycleOwner mOwner;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<T> observer) {
            super(observer);
            mOwner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        @Override
        boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        void detach() {
            mOwner.getLifecycle().removeObserver(this);
        }
    }
}
