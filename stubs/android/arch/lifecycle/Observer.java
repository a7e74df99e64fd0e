// Stand-in for android.arch.lifecycle.Observer (android.arch.lifecycle:livedata-core is not
// served): receives each new value of a LiveData.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
