/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: an observable int. The
 * app only constructs it, so only the constructor is here.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {

    private final int value;

    public ObservableInt(int value) {
        this.value = value;
    }
}
