/*
 * Binds a ChangePinPresenter to the PIN entry screen and drives an included invoice header
 * binding. onFieldChange routes slot 0 to the presenter handler, slot 1 to the header handler and
 * slot 2 to the presenter's privateOnly flag. Those handlers set dirty bits 0x1, 0x2 and 0x4, and
 * invalidateAll sets 0x8. executeBindings takes a snapshot of the bits and re-reads privateOnly
 * only when 0x1, 0x4 or 0x8 is set. It then chooses one of two description strings for
 * messageView, and on every pass it also runs the header's own pending bindings.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.ui.security.ChangePinPresenter;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;
import se.raldera.raldera.ui.custom.input.PinKeyboardView;

public class PinInputBinding2 extends PinInputBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Binding index 2 hosts the raldera_invoice_simple include, which lands at index 3 and
        // becomes headerInclude.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(
                2
                , new String[] { "raldera_invoice_simple" }
                , new int[] { 3 }
                , new int[] { se.raldera.raldera.R.layout.raldera_invoice_simple });
        // Views that have an id but no binding tag, each mapped to a binding index from 4 to 15;
        // the 16-slot array built by mapBindings must reach index 15 for these to fit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.raldera.raldera.R.id.logo, 4);
        sViewsWithIds.put(se.raldera.raldera.R.id.store_name, 5);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_set_pin_frame, 6);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_set_pin_instruction_text, 7);
        sViewsWithIds.put(se.raldera.raldera.R.id.purchase_id, 8);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_pin_error, 9);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_pin_text_frame, 10);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_forgotten_pin, 11);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_bottom_frame, 12);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_keyboard, 13);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_cancel_button, 14);
        sViewsWithIds.put(se.raldera.raldera.R.id.pin_input_close_button, 15);
    }

    // views
    private final RelativeLayout mRoot;

    /**
     * Only fieldId 0, a change to the whole observable, marks bit 0x1; any other field id returns
     * false and schedules no rebind.
     */
    private boolean onChangeViewModel(ChangePinPresenter viewModel, int localFieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 now observes the new presenter, and bit 0x1 forces privateOnly to be re-read and
     * re-registered on the next pass; requestRebind schedules executeBindings. Passing null clears
     * slot 0 and makes the next pass fall back to the invoice description.
     */
    public void setViewModel(ChangePinPresenter viewModel) {
        updateRegistration(0, viewModel);
        this.pinModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(13);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean valueWithoutInvoiceBoolean = false;
        ObservableBoolean valueWithoutInvoice = null;
        String valueMessageText = null;
        ChangePinPresenter viewModel = pinModel;

        // The mask 0xd is 0x1 | 0x4 | 0x8. A change coming only from the header (0x2) skips this
        // block and leaves messageView as it is.
        if ((dirtyFlags & (0xdl)) != (0)) {
            // Read ViewModel value
            if (viewModel != null) {
                valueWithoutInvoice = viewModel.privateOnly;
            }
            // Moves slot 2 onto the current presenter's privateOnly, or clears it when the
            // presenter is null, so later flips reach onChangeVisibleFlag.
            updateRegistration(2, valueWithoutInvoice);
            if (valueWithoutInvoice != null) {
                valueWithoutInvoiceBoolean = valueWithoutInvoice.get();
            }
            if ((dirtyFlags & (0xdl)) != (0)) {
                if (valueWithoutInvoiceBoolean) {
                    dirtyFlags |= (0x20l);
                } else{
                    dirtyFlags |= (0x10l);
                }
            }
            // Example: privateOnly true gives pin_input_set_pin_description; false, or no
            // presenter, gives pin_input_set_pin_description_invoice.
            valueMessageText = ((valueWithoutInvoiceBoolean) ? (messageView.getResources().getString(se.raldera.raldera.R.string.pin_input_set_pin_description)) : (messageView.getResources().getString(se.raldera.raldera.R.string.pin_input_set_pin_description_invoice)));
        }
        if ((dirtyFlags & 0xdl) != 0) {
            TextViewBindingAdapter.setText((this.messageView), valueMessageText);
        }
        // Runs unconditionally, so any pending work in the header is applied in this same pass.
        ViewDataBinding.executeBindingsOn(headerInclude);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8l;
        }
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChangePinPresenter) object, fieldId);
            case 1 :
                return onChangeIncludedState((ItemBinding) object, fieldId);
            case 2 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x2, which no mask in executeBindings tests; the header still rebinds through
     * executeBindingsOn.
     */
    private boolean onChangeIncludedState(ItemBinding includedState, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2l;
                }
                return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4, which falls inside 0xd, so the message text is recomputed.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4l;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((ChangePinPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public PinInputBinding2(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks root into a 16-slot array, placing tagged views, the include and the
        // id-mapped views at their indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PinInputBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // variableCount 3 covers slots 0 to 2. Index 3 holds the ItemBinding created for the
        // include declared in the static block.
        super(bindingComponent, root, 3
            , (ImageView) bindings[4]
            , (ItemBinding) bindings[3]
            , (LinearLayout) bindings[12]
            , (FloatingActionButton) bindings[14]
            , (FloatingActionButton) bindings[15]
            , (TextView) bindings[11]
            , (PinKeyboardView) bindings[13]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[6]
            , (FitSingleLineTextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clearing the binding tags that mapBindings used to find these views leaves the tags free
        // for other use.
        this.mRoot.setTag(null);
        // Registers the header as contained in this binding, so rebind requests from the header
        // are forwarded to this one.
        setContainedBinding(this.headerInclude);
        this.keypadLayout.setTag(null);
        this.messageView.setTag(null);

        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);

        // Starts with bit 0x8 so the first pass fills every bound view.
        invalidateAll();
    }

}
