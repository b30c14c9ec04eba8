/*
 * Watches the Bluetooth and location state through RxAndroidBle and turns it into bound
 * observables for the ready-to-pay screen. init subscribes to state changes and applies the
 * current state once. Each state sets message visibility, text and action visibility. READY starts
 * the view's fade animations, and the other handled states stop them. clear disposes the
 * subscription.
 */
package se.raldera.raldera.ui.content.startguide.content.readytopay;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.disposables.Disposable;

import se.raldera.raldera.R;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class ReadyToPayPresenter extends BaseViewModel<ReadyToPayView> implements ViewModel {

    private Disposable subscription;

    public ObservableBoolean messageVisible = new ObservableBoolean(false);
    public ObservableBoolean actionVisible = new ObservableBoolean(false);
    public ObservableField<String> messageText = new ObservableField<>("");
    /**
     * Starts as the Bluetooth oval icon; no code here changes it.
     */
    public ObservableInt iconRes = new ObservableInt(R.drawable.ic_bluetooth_oval);

    private Context context;

    public ReadyToPayPresenter(Context context) {
        this.context = context;
    }

    private ReadyToPayPresenter() {
    }

    /**
     * Example: BLUETOOTH_NOT_ENABLED shows the bluetooth_required_active text with the action
     * visible and stops the fades. The two location states show their text but hide the action.
     * Only READY hides the message and starts the fades.
     */
    private void onBluetoothState(RxBleClient.State state) {

        switch (state) {

            case READY:
                messageVisible.set(false);
                actionVisible.set(false);
                getViewModel().playFadeOut();
                break;
            case BLUETOOTH_NOT_ENABLED:
                messageVisible.set(true);
                messageText.set(context.getString(R.string.bluetooth_required_active));
                actionVisible.set(true);
                getViewModel().disposeAnimations();
                break;
            case BLUETOOTH_NOT_AVAILABLE:
                messageVisible.set(true);
                messageText.set(context.getString(R.string.bluetooth_required_unavailable));
                actionVisible.set(true);
                getViewModel().disposeAnimations();
                break;
            case LOCATION_SERVICES_NOT_ENABLED:
                messageVisible.set(true);
                messageText.set(context.getString(R.string.location_required_active));
                actionVisible.set(false);
                getViewModel().disposeAnimations();
                break;
            case LOCATION_PERMISSION_NOT_GRANTED:
                messageVisible.set(true);
                messageText.set(context.getString(R.string.location_required_permission));
                actionVisible.set(false);
                getViewModel().disposeAnimations();
                break;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Assumes init ran with a non-null context, since only then is subscription assigned.
        subscription.dispose();
    }

    @Override
    public void init(ReadyToPayView viewHost, Bundle savedInstanceState) {
        super.init(viewHost, savedInstanceState);
        // Without a context nothing is subscribed, and the observables keep their initial hidden,
        // empty values.
        if (context != null) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            if (VersionCheck.requiresRuntimePermissions()) {
                intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            }

            subscription = RxBleClient.create(context).observeStateChanges().subscribe(state -> this.onBluetoothState(state));
            // observeStateChanges reports only later changes, so the current state is applied once
            // here. Subscribing first means a change between the two calls is not lost.
            onBluetoothState(RxBleClient.create(context).getState());
        }
    }

    /**
     * Bound as a click handler; the view host closes the screen.
     */
    public void onCloseClicked(View view) {
        getViewModel().close();
    }
}
