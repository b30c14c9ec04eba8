/*
 * Binds a bluetooth-required card layout to a BluetoothRequiredPresenter and tracks pending work
 * as bits in mDirtyFlags. setPayment, or a change the presenter reports, sets bit 0x1, and
 * invalidateAll sets bit 0x2. A rebind request leads to executeBindings, which takes and clears
 * the bits under the object lock. Bit 0x2 alone drives the parts that depend on the Android
 * version: the explanatory text, and whether the location row and separator are shown. Either bit
 * rebinds the three reused listener objects, which forward the switch toggle and the two clicks to
 * the current presenter.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredPresenter;
import se.raldera.raldera.connectivity.VersionCheck;

/**
 * The three views declared below are stored in this class; every other view passes to the
 * AbstractCardBinding constructor.
 */
public class BluetoothRequiredBinding extends AbstractCardBinding {
    private final TextView bluetoothRequiredText;
    private final android.view.View separator;
    private final FloatingActionButton actionButton;

    /**
     * The starting -1 never reaches executeBindings, because the constructor's invalidateAll
     * replaces it with 0x2. Bit 0x1 means the presenter changed, and bit 0x2 means a full refresh.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions to their slots in the mapBindings
     * array, filling slots 6 to 12. The bound views occupy slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bluetooth_required_bluetooth_icon, 6);
        sViewsWithIds.put(R.id.bluetooth_required_bluetooth_text, 7);
        sViewsWithIds.put(R.id.bluetooth_required_bluetooth_progress_bar, 8);
        sViewsWithIds.put(R.id.bluetooth_required_location_icon, 9);
        sViewsWithIds.put(R.id.bluetooth_required_location_text, 10);
        sViewsWithIds.put(R.id.bluetooth_required_location_state_text, 11);
        sViewsWithIds.put(R.id.bluetooth_required_location_caret, 12);
    }

    public BluetoothRequiredBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count, which covers indices 0 to 12 as used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PrimaryClickListener mPrimaryClickListener;
    private SecondaryClickListener mSecondaryClickListener;
    private SwitchCheckedListener mSwitchListener;
    private BluetoothRequiredBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observable slot, slot 0, that setPayment registers and
        // onFieldChange dispatches.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[8]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (eightbitlab.com.blurview.BlurView) bindings[0]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tags that mapBindings relied on to locate these bound views.
        this.mSwitch.setTag(null);
        this.mBlurView.setTag(null);
        this.mContainer.setTag(null);
        this.bluetoothRequiredText = (android.widget.TextView) bindings[1];
        this.bluetoothRequiredText.setTag(null);
        this.separator = (android.view.View) bindings[3];
        this.separator.setTag(null);
        this.actionButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the version-dependent text and visibility are set even
        // before any presenter is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, and it holds the presenter. Any other slot id is
        // reported as unhandled.
        if (localFieldId == 0) {
            return onPaymentChanged((BluetoothRequiredPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onPaymentChanged(BluetoothRequiredPresenter Payment, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the id for a change to the whole object. Marking 0x1 for it causes the
            // listeners to be rebound on the next pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id this layout uses for its presenter. Any other id leaves the
        // binding unchanged and returns false.
        if (13 == variableId) {
            setPayment((BluetoothRequiredPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayment(BluetoothRequiredPresenter Payment) {
        // Registers the presenter in slot 0, so that later changes it reports arrive through
        // onFieldChange.
        updateRegistration(0, Payment);
        this.mViewModel = Payment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock. A bit set by another thread while
            // this pass runs therefore survives for the next pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BluetoothRequiredPresenter Payment = mViewModel;
        int versionCheckVisibility = 0;
        String bluetoothRequiredTextAndroidBluetoothStringId;
        // dirtyFlags check
        if ((dirtyFlags & 0x2L) != 0) {
            boolean VersionCheckIsAtLeastM = VersionCheck.isAtLeastMarshmallow();
            // dirtyFlags check
            if ((dirtyFlags & 0x2L) != 0) {
                if (VersionCheckIsAtLeastM) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // On Marshmallow and later the visibility stays 0, which is View.VISIBLE. Earlier
            // releases get GONE for the location container and the separator.
            if (!VersionCheckIsAtLeastM) {
                versionCheckVisibility = View.GONE;
            }
            // The text resource is also chosen by version: a release before Marshmallow loads the
            // pre-M wording instead of the standard text.
            bluetoothRequiredTextAndroidBluetoothStringId = this.bluetoothRequiredText.getResources()
                    .getString(VersionCheckIsAtLeastM ? R.string.bluetooth_required_text
                    : R.string.bluetooth_required_pre_m_text);
        } else {
            bluetoothRequiredTextAndroidBluetoothStringId = null;
        }
        SecondaryClickListener secondaryClickListener;
        PrimaryClickListener primaryClickListener;
        SwitchCheckedListener switchCheckedListener;
        // dirtyFlags check
        if ((dirtyFlags & 0x3L) != 0 && Payment != null) {
            SecondaryClickListener secondary = mSecondaryClickListener;
            if (secondary == null) {
                secondary = new SecondaryClickListener();
                mSecondaryClickListener = secondary;
            }
            secondaryClickListener = secondary.setValue(Payment);
            PrimaryClickListener primary = mPrimaryClickListener;
            if (primary == null) {
                primary = new PrimaryClickListener();
                mPrimaryClickListener = primary;
            }
            primaryClickListener = primary.setValue(Payment);
            SwitchCheckedListener switchListener = mSwitchListener;
            if (switchListener == null) {
                switchListener = new SwitchCheckedListener();
                mSwitchListener = switchListener;
            }
            switchCheckedListener = switchListener.setValue(Payment);
        } else {
            // With no presenter, all three listeners are null, and applying them below detaches
            // any listeners set earlier.
            switchCheckedListener = null;
            secondaryClickListener = null;
            primaryClickListener = null;
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x3L) != 0) {
            // The null third argument attaches no inverse-binding listener, so only the
            // checked-change callback is set on the switch.
            CompoundButtonBindingAdapter.setListeners(this.mSwitch, switchCheckedListener, null);
            // The whole container acts as the location control and runs onLocationButtonClicked.
            // The floating action button runs onBluetoothButtonClicked.
            this.mContainer.setOnClickListener(primaryClickListener);
            this.actionButton.setOnClickListener(secondaryClickListener);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x2L) != 0) {
            // This block runs only on a full refresh. When only the presenter changed, the text
            // variable is null, but this block is skipped, so the text already shown is kept.
            this.mContainer.setVisibility(versionCheckVisibility);
            TextViewBindingAdapter.setText(this.bluetoothRequiredText, bluetoothRequiredTextAndroidBluetoothStringId);
            this.separator.setVisibility(versionCheckVisibility);
        }
    }
    // flag mapping
        // 0x1: payment
        // 0x2: null
    // end
    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        private BluetoothRequiredPresenter Payment;
        /**
         * Stores the presenter for onClick and returns this listener. It returns null when the
         * presenter is null, so the view is then given no listener.
         */
        public SecondaryClickListener setValue(BluetoothRequiredPresenter OnBluetoothButtonClickedValue) {
            this.Payment = OnBluetoothButtonClickedValue;
            return (OnBluetoothButtonClickedValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on setValue having received a non-null presenter. executeBindings attaches
            // this listener only in that case.
            this.Payment.onBluetoothButtonClicked(arg0);
        }
    }
    public static class PrimaryClickListener implements android.view.View.OnClickListener {
        private BluetoothRequiredPresenter Payment;
        /**
         * Same pattern as SecondaryClickListener, but the click is routed to
         * onLocationButtonClicked.
         */
        public PrimaryClickListener setValue(BluetoothRequiredPresenter OnLocationButtonClickedValue) {
            this.Payment = OnLocationButtonClickedValue;
            return (OnLocationButtonClickedValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.Payment.onLocationButtonClicked(arg0);
        }
    }
    public static class SwitchCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        private BluetoothRequiredPresenter Payment;
        public SwitchCheckedListener setValue(BluetoothRequiredPresenter OnBluetoothToggledValue) {
            this.Payment = OnBluetoothToggledValue;
            return (OnBluetoothToggledValue == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards both the switch and its new checked state, so the presenter sees whether
            // bluetooth was switched on or off.
            this.Payment.onBluetoothToggled(arg0, arg1);
        }
    }
}
