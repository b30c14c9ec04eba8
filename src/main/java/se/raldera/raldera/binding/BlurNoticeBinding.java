/*
 * Binds a BluetoothRequiredPresenter to a blurred notice made of two images, a message text and a
 * button. setItem stores the presenter and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the lock and then updates only the views those
 * bits affect. Bit 0x2 alone drives the Android-version-dependent parts, which are the image that
 * shows and the instruction string, and none of them read the presenter. Either bit rebinds the
 * button's click listener, which forwards clicks to the presenter's onButtonClicked.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredPresenter;
import se.raldera.raldera.connectivity.VersionCheck;

public class BlurNoticeBinding extends BlurBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final Button mboundView4;
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    // dirty flag
    private long mDirtyFlags = -1;

    public BlurNoticeBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: index 0 is the BlurView, 1 and 2 the images, 3 the text and 4 the
        // button, all located by binding tag because there is no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BlurNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            );
        // The binding tags have served their purpose in mapBindings, so clearing them leaves each
        // view's tag free.
        this.blurView.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so the version-dependent views are filled before any
        // presenter is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already covers the presenter work:
                // executeBindings tests the listener with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id handled here; any other id leaves the binding unchanged and
        // returns false.
        if (13 == variableId) {
            setItem((BluetoothRequiredPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(BluetoothRequiredPresenter Item) {
        // Registers the presenter in observer slot 0, the single slot passed to super, so its
        // change events reach onFieldChange with localFieldId 0. The presenter must be observable
        // for this to work.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // requestRebind schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChange((BluetoothRequiredPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onItemChange(BluetoothRequiredPresenter object, int fieldId) {
        // fieldId 0 means the whole object changed, so only that sets 0x1. Single-property changes
        // are ignored because no bound expression reads a presenter property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so that changes arriving during the bind set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BluetoothRequiredPresenter item = this.item;
        java.lang.String itemMessageString = null;
        android.view.View.OnClickListener itemV = null;
        boolean sdkAtLeastM = false;
        int mboundView2Visibility = 0;
        int mboundView1Visibility = 0;

        // Example: after only setItem, dirtyFlags is 0x1. Since 0x1 & 0x3 is non-zero, the
        // listener is refreshed, and the two 0x2 blocks below are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // reuse one click listener instance
                    if (mItemV == null) {
                        mItemV = new ItemClickListener();
                    }
                    // This branch runs only for a non-null presenter. With a null presenter, itemV
                    // stays null and the button loses its listener.
                    itemV = mItemV.setValue(item);
                }
        }

        if ((dirtyFlags & 0x2L) != 0) {

                    // Runs only on a full invalidate, so the version check and string lookup
                    // happen once per invalidateAll and not on every presenter change.
                    sdkAtLeastM = VersionCheck.isAtLeastMarshmallow();
            if((dirtyFlags & 0x2L) != 0) {
                if(sdkAtLeastM) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // Example: on Marshmallow or later the newer instruction text is used, mboundView1
                // is VISIBLE and mboundView2 is GONE; on an older device the pre-M text is used,
                // mboundView1 is GONE and mboundView2 is VISIBLE.
                itemMessageString = this.mboundView3.getResources().getString(sdkAtLeastM ? R.string.bluetooth_required_message_payment_instruction_text : R.string.bluetooth_required_message_pre_m_payment_instruction_text);
                mboundView2Visibility = sdkAtLeastM ? android.view.View.GONE : android.view.View.VISIBLE;
                mboundView1Visibility = sdkAtLeastM ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemMessageString);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // itemV is null when no presenter is set, which clears the button's listener.
            this.mboundView4.setOnClickListener(itemV);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private BluetoothRequiredPresenter value;
        public ItemClickListener setValue(BluetoothRequiredPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value being non-null; setValue only returns this listener when it receives
            // a non-null presenter.
            this.value.onButtonClicked(arg0); 
        }
    }

    /**
     * Created on the first bind that has a presenter, then re-pointed on later binds, so the
     * button keeps a single listener object.
     */
    private ItemClickListener mItemV;
}
