/*
 * Shows a blurred message screen about Bluetooth. BluetoothRequiredPresenter forwards the button
 * click to onContinueClicked. When bluetoothRequired is true, the click only subscribes to the
 * given listener. Otherwise it checks that Bluetooth is on, and also location on versions that
 * need it. It navigates back when the checks pass, or pushes another Bluetooth screen when they
 * fail.
 */
package se.raldera.raldera.ui.content.home.payment.bluetooth;

import android.content.Context;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.BlurBaseBinding;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class BluetoothRequiredMessageView extends
        BaseView<BlurBaseBinding, BluetoothRequiredPresenter> implements BluetoothRequiredView {

    public static String TAG7 = BluetoothRequiredMessageView.class.getSimpleName();

    boolean bluetoothRequired;
    rx.Observable listener;

    public BluetoothRequiredMessageView(Context context, boolean bluetoothRequired,
                                        rx.Observable listener) {
        super(context);


        this.bluetoothRequired = bluetoothRequired;
        this.listener = listener;
    }

    @Override
    public void onContinueClicked() {

        // In this mode a null listener means the click does nothing.
        if(bluetoothRequired){
            if(listener != null){
                listener.subscribe();
            }
        }else {

        // On versions that need location, Bluetooth and location services must both be on to leave
        // the screen. Otherwise Bluetooth alone is checked.
        if (VersionCheck.isLocationRequired()) {

            if (DeviceStateUtils.isBluetoothEnabled() &&
                    DeviceStateUtils.isLocationEnabled(getContext())) {
                this.navigationHelper.navigateBack();
            } else {
                this.navigationHelper.addContent(new se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredView(getActivity()));
            }

        } else {

            if (DeviceStateUtils.isBluetoothEnabled()) {
                this.navigationHelper.navigateBack();
            } else {
                this.navigationHelper.addContent(new se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredView(getActivity()));
            }
        }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Injection runs before the layout is bound, and the blur is applied to the bound blurView
        // only once the binding exists.
        getComponent().inject(this);
        initBinding(R.layout.content_bluetooth_required_message, null);

        applyBlur(binding.blurView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
    }

    @Override
    public String getScreenName() {
        return "betalning - felvy bluetooth och platstj\u00e4nster - 1";
    }

    @Override
    public void initView() {

    }
}
