// Stand-in for android.arch.lifecycle.AndroidViewModel (android.arch.lifecycle:viewmodel 1.1.1 is
// not served): a ViewModel that knows the Application it was made for.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    private final Application mApplication;

    public AndroidViewModel(Application application) {
        mApplication = application;
    }

    /**
     * The library's getApplication is generic and casts to the caller's Application type.
     */
    public Application getApplication() {
        return mApplication;
    }
}
