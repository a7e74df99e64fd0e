// Stand-in for android.arch.lifecycle.ViewModelProvider (android.arch.lifecycle:viewmodel 1.1.1 is
// not served): gives the ViewModel of a class from a ViewModelStore, made by a Factory the first
// time it is asked for.
package android.arch.lifecycle;

import android.app.Application;

public class ViewModelProvider {

    private static final String KEY_PREFIX = "android.arch.lifecycle.ViewModelProvider:";

    public interface Factory {

        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /** Makes AndroidViewModels through their (Application) constructor. */
    public static class AndroidViewModelFactory implements Factory {

        private static AndroidViewModelFactory sInstance;

        private final Application mApplication;

        public AndroidViewModelFactory(Application application) {
            mApplication = application;
        }

        /** One factory per Application (a new Application, as in each Robolectric test, gets a new one). */
        public static synchronized AndroidViewModelFactory getInstance(Application application) {
            if (sInstance == null || sInstance.mApplication != application) {
                sInstance = new AndroidViewModelFactory(application);
            }
            return sInstance;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                // Unlike the library, this never falls back to a no-argument constructor for plain
                // ViewModels.
                return modelClass.getConstructor(Application.class).newInstance(mApplication);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local or anonymous classes all share one "null" key here, where the library throws
        // instead.
        String key = KEY_PREFIX + modelClass.getCanonicalName();
        ViewModel viewModel = mStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T created = mFactory.create(modelClass);
        mStore.put(key, created);
        return created;
    }
}
