/*
 * Lets the user set a PIN. Submitting turns on the PIN preference and hands the code to
 * ChangePinPresenter.savePin, which calls onPinSaved back here. The flags userRegistering and
 * fromSettings decide where control goes on dismiss and after saving. The options are
 * listener.subscribe(), navigating back, a cancel confirmation, or a BluetoothRequiredMessageView
 * when Bluetooth, and location where needed, is off.
 */
package se.raldera.raldera.ui.security;

import android.content.Context;

import rx.Observable;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.SetPinBinding;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredMessageView;
import se.raldera.raldera.ui.custom.input.PinInputListener;

public class SetPinFragment extends BaseView<SetPinBinding, ChangePinPresenter> implements ChangePinView {

    private static final String TAG = SetPinFragment.class.getSimpleName();
    boolean userRegistering;
    /**
     * Stays false when built with the three-argument constructor, so only the registration and
     * back-navigation paths apply.
     */
    boolean fromSettings;
    /**
     * Subscribed to pass control on: from the settings path on dismiss or save, and on the
     * registration path after saving.
     */
    Observable listener;

    public SetPinFragment(Context context, boolean userRegistering, Observable listener) {
        super(context);
        this.userRegistering = userRegistering;
        this.listener = listener;
    }

    public SetPinFragment(Context context, boolean userRegistering, boolean fromSettings, Observable listener) {
        super(context);
        this.userRegistering = userRegistering;
        this.fromSettings = fromSettings;
        this.listener = listener;
    }


    @Override
    public void initView() {
        // Injection comes first so viewModel and navigationHelper are set before the input
        // listener can use them.
        getComponent().inject(this);

        initBinding(R.layout.content_set_pin, null);

        binding.pinInputView.setPinInputListener(new PinInputListener() {
            @Override
            public void onSubmit(String priceCode) {
                // Set before savePin runs, so the preference is already true while the save is in
                // flight, whatever its outcome.
                AppPreferences.getInstance().setPinEnabled(getContext(), Boolean.TRUE);
                viewModel.savePin(priceCode);
            }

            @Override
            public void onDismiss() {
                // From settings, control goes to listener.subscribe(); otherwise a registering user must
                // confirm cancelling, and everyone else just goes back.
                if (fromSettings) {
                    listener.subscribe();
                } else {
                    if (userRegistering) {
                        DialogUtils.showCancelConfirm(getContext());
                    } else {
                        navigationHelper.navigateBack();
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Applied on attach so the input view shows the registering mode given to the constructor.
        binding.pinInputView.setUserRegistering(userRegistering);
    }

    // Bluetooth must be on, and on systems that need it also location
    private Boolean isPinEnabled() {
        // For example, Bluetooth on but location off returns false only when
        // VersionCheck.isLocationRequired() is true.
        if (VersionCheck.isLocationRequired()) {
            return DeviceStateUtils.isBluetoothEnabled() &&
                    DeviceStateUtils.isLocationEnabled(getContext());
        }

        return DeviceStateUtils.isBluetoothEnabled();
    }


    @Override
    public void onPinSaved() {
        // During registration, listener.subscribe() runs only when Bluetooth, and location where required,
        // are on; otherwise the Bluetooth notice is shown first.
        if (userRegistering) {
            if (isPinEnabled()) {
                if (listener != null) {
                    listener.subscribe();
                }
            } else {
                // The notice gets the same registering flag and listener that this fragment holds.
                navigationHelper.addContent(new BluetoothRequiredMessageView(getActivity(), userRegistering, listener));
            }
        } else {
            // From settings, control returns through listener.subscribe() without checking Bluetooth.
            if (fromSettings) {
                listener.subscribe();
            } else {
                // Outside registration and settings, Bluetooth on navigates back. Bluetooth off
                // adds the same notice, with userRegistering false.
                if (isPinEnabled()) {
                    navigationHelper.navigateBack();
                } else {
                    navigationHelper.addContent(new BluetoothRequiredMessageView(getActivity(), userRegistering, listener));
                }
            }
        }
    }


    @Override
    public String getScreenName() {
        return "inst\u00e4llningar - \u00e4ndra kod";
    }
}
