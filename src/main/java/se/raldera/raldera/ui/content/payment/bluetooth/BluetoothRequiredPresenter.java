/*
 * Keeps a Bluetooth-and-location prompt screen in step with device state and handles its controls.
 * init registers one receiver for Bluetooth state and location provider broadcasts, and clear
 * unregisters it. When a context is present, init must therefore run before clear, since
 * unregistering a receiver that was never registered throws. A switch toggle asks the adapter to
 * turn on or off and shows a loading state while the change is pending. The receiver ends that
 * loading state once the adapter reports it is fully on or off. Button clicks only forward to the
 * view's settings-opening methods.
 */
package se.raldera.raldera.ui.content.payment.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class BluetoothRequiredPresenter extends BaseViewModel<BluetoothRequiredContract> implements ViewModel {
    /**
     * Used both to register and to unregister the receiver; when null, neither happens.
     */
    private Context context;

    private BluetoothRequiredPresenter() {
    }

    public BluetoothRequiredPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void clear() {
        super.clear();
        if (context != null){
            // Balances the registration made in init.
            context.unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void init(BluetoothRequiredContract view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        //Register for bluetooth and location state updates
        if(this.context != null) {
            // One filter carries both actions, so a single receiver serves Bluetooth and location
            // changes.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

            context.registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Broadcast receiver to handle the missing bluetooth or location use-cases in this screen
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        // Created as a field initializer, so each presenter has its own receiver before init runs.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Bluetooth broadcasts go through the switch below; location broadcasts only refresh
            // the location row.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                //Bluetooth state changed
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // A missing extra yields -1 and falls to the default case, so nothing changes.
                switch (state) {
                    // Only the settled states refresh the switch and hide the loading indicator
                    // that onBluetoothToggled showed.
                    case BluetoothAdapter.STATE_OFF:
                        getViewModel().updateBluetoothState();
                        getViewModel().setBluetoothSwitchLoadingState(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        getViewModel().updateBluetoothState();
                        getViewModel().setBluetoothSwitchLoadingState(false);
                        break;
                    // Transitional and error states are ignored, so the spinner stays until a
                    // settled state arrives.
                    case BluetoothAdapter.ERROR:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_TURNING_ON:
                    default:
                        //none
                        break;
                }
            } else if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                //Location state changed
                getViewModel().updateLocationState();
            }
        }
    };

    /**
     * Called with the switch's new checked value; acts only when it differs from the adapter's
     * current state.
     */
    public void onBluetoothToggled(CompoundButton buttonView, boolean isChecked){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(bluetoothAdapter != null){

            // Switching on while Bluetooth is already enabled, or off while it is already
            // disabled, does nothing.
            if (isChecked)
            {
                if (!bluetoothAdapter.isEnabled())
                {
                    //Switch is being toggled on, we'll trigger bluetooth ON

                    if (!bluetoothAdapter.enable())
                    {
                            // The request was refused, so the switch is reset to the real adapter
                            // state before the error dialog is shown.
                            getViewModel().updateBluetoothState();
                            getViewModel().showBluetoothError();
                    } else {
                        // The request was accepted; the STATE_ON broadcast later clears this
                        // loading state.
                        getViewModel().setBluetoothSwitchLoadingState(true);
                    }
                }
            } else {
                if (bluetoothAdapter.isEnabled() )
                {
                    //Switch is being toggled off and bluetooth is currently on so we'll trigger a OFF

                    if (!bluetoothAdapter.disable() )
                    {
                        getViewModel().updateBluetoothState();
                        getViewModel().showBluetoothError();
                    } else {
                        // The STATE_OFF broadcast later clears this loading state.
                        getViewModel().setBluetoothSwitchLoadingState(true);
                    }
                }
            }
        } else {
            //No bluetooth adapter available
            getViewModel().updateBluetoothState();
            // Without an adapter the switch is reset to the reported state and the error is shown.
            getViewModel().showBluetoothError();
        }
    }

    public void onBluetoothButtonClicked(View view){
        getViewModel().openBluetoothSettings();
    }

    public void onLocationButtonClicked(View view){
        getViewModel().openLocationSettings();
    }
}
