/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: an observable holder of
 * one value that notifies its callbacks (field id 0) when a different value is set.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
