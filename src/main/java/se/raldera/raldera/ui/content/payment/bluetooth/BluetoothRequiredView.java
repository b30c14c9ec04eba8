/*
 * Shows the Bluetooth-and-location prompt card and carries out the presenter's requests. On attach
 * it injects, inflates the layout and reads the current Bluetooth and location states, because the
 * presenter's receiver reports only later changes. Each update method reads the device state again
 * instead of trusting broadcast values, and then sets the switch, icons, text and activated flags
 * to match.
 */
package se.raldera.raldera.ui.content.payment.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.AbstractCardBinding;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class BluetoothRequiredView extends BaseView<AbstractCardBinding, BluetoothRequiredPresenter> implements BluetoothRequiredContract {

    public static String TAG = BluetoothRequiredView.class.getSimpleName();

    public BluetoothRequiredView(Context context) {
        super(context);
    }

    @Override
    public void openBluetoothSettings() {
        getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    @Override
    public void updateBluetoothState() {
        // The switch, title and icon are all driven from this one reading.
        boolean isEnabled = DeviceStateUtils.isBluetoothEnabled();

        binding.mSwitch.setChecked(isEnabled);
        binding.mTitle.setActivated(isEnabled);

        int imgRes = isEnabled ? R.drawable.ic_bluetooth_on_green : R.drawable.ic_bluetooth_off_dark_green;

        binding.mSwitchIcon.setImageResource(imgRes);

    }

    @Override
    public void showBluetoothError() {
        DialogUtils.createSimpleDialog(getContext(), R.string.settings_bluetooth_error_title, R.string.settings_bluetooth_error_message);
    }

    @Override
    public void updateLocationState() {
        // The location row takes its activated flags, subtitle text and arrow icon from this
        // reading.
        boolean isLocationActive = DeviceStateUtils.isLocationEnabled(getContext());

        binding.mContainer.setActivated(isLocationActive);
        binding.mSubtitle.setActivated(isLocationActive);

        int strRes = isLocationActive ? R.string.settings_state_on : R.string.settings_state_off;
        int imgRes = isLocationActive ? R.drawable.ic_location_on_green : R.drawable.ic_location_off_dark_green;

        binding.mSubtitle.setText(strRes);
        binding.mArrow.setImageResource(imgRes);

        // The extra icon shows only while location is off.
        binding.mIcon.setVisibility(isLocationActive ? View.GONE : View.VISIBLE);
        binding.mIcon.setActivated(isLocationActive);
    }

    @Override
    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Injection runs before initBinding, so dependencies are in place when the layout is
        // bound.
        getComponent().inject(this);

        initBinding(R.layout.content_bluetooth_required, null);

        applyBlur(binding.mBlurView);
        // Sets the starting state, since broadcasts arrive only when something changes.
        updateBluetoothState();
        updateLocationState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Child views are dropped on detach; the next attach inflates them again through
        // initBinding.
        removeAllViews();
    }

    @Override
    public void setBluetoothSwitchLoadingState(boolean loading) {
        // INVISIBLE keeps the switch's space so the layout does not shift while the progress
        // indicator is shown.
        binding.mSwitch.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {}

    @Override
    public String getScreenName() {
        return "betalning - felvy bluetooth och platstjänster - 2";
    }
}
