/*
 * Binds a PIN challenge layout made of a root BlurView and a PinChallengeInputView found by id.
 * Setting variable 13 only stores a PaymentAccountHolder in pinState. executeBindings writes
 * nothing to the views and just clears the dirty bits. The flags therefore matter only for
 * hasPendingBindings and the rebind cycle.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;
import se.raldera.raldera.ui.security.PaymentAccountHolder;

public class PinChallengeBindingImpl extends PinChallengeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the input view is looked up by id, in slot 1. The root BlurView fills slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pin_challenge_input_view, 1);
    }

    public PinChallengeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PinChallengeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, matching the case 0 branch of onFieldChange.
        super(bindingComponent, root, 1
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            , (se.raldera.raldera.ui.custom.input.PinChallengeInputView) bindings[1]
            );
        // Clears the binding tag left on the root BlurView.
        this.blurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 before asking for a pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((PaymentAccountHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit, makes no registration and requests no
     * rebind.
     */
    public void setViewModel(@Nullable PaymentAccountHolder ViewModel) {
        this.pinState = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PaymentAccountHolder) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change sets bit 0x1, which keeps hasPendingBindings true until the next
     * executeBindings clears it.
     */
    private boolean onChangeViewModel(PaymentAccountHolder Viewmodel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit, including the 0x2 left by invalidateAll, without touching any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
