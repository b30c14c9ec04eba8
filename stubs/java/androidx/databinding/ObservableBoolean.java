/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: an observable boolean
 * that notifies its callbacks (field id 0) when its value changes.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
