// Stand-in for android.arch.lifecycle.ViewModel (android.arch.lifecycle:viewmodel 1.1.1 is not
// served): an object kept in a ViewModelStore; onCleared is called when the store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
