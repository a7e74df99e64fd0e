// Stand-in for android.arch.lifecycle.MutableLiveData (android.arch.lifecycle:livedata-core 1.1.1
// is not served): a LiveData whose setValue and postValue are public.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
