// Stand-in for android.arch.lifecycle.ViewModelStore (android.arch.lifecycle:viewmodel 1.1.1 is not
// served): the ViewModels of one activity or fragment by key; clear() ends them all.
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {

    private final Map<String, ViewModel> mViewModels = new HashMap<>();

    void put(String key, ViewModel viewModel) {
        // Unlike the library, a ViewModel replaced here does not get onCleared.
        mViewModels.put(key, viewModel);
    }

    ViewModel get(String key) {
        return mViewModels.get(key);
    }

    public void clear() {
        for (ViewModel viewModel : mViewModels.values()) {
            viewModel.onCleared();
        }
        mViewModels.clear();
    }
}
