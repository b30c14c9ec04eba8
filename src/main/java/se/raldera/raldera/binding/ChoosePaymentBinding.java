/*
 * Binds a layout whose root is a FrameLayout and which holds the CoordinatorLayout with id
 * main_content and the ContentContainer with id content_container, handing those two to the base
 * class in container-then-coordinator order. The only variable it accepts, id 13, is a
 * ChoosePaymentPresenter kept in cardModel. No expression reads it, so a rebind only clears the
 * dirty flags.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenter;

public class ChoosePaymentBinding extends CardContainerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding array slots. mapBindings puts the root in slot 0 and these
        // views in slots 1 and 2, so the array length of 3 passed below must cover the highest
        // slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.content_container, 2);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ChoosePaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChoosePaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved. Slot 0 is the one that onFieldChange routes to the
        // presenter handler.
        super(bindingComponent, root, 1
                , (se.raldera.raldera.ui.custom.ContentContainer) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules a pass, so hasPendingBindings reports true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeChoosePaymentModel(((se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenter) object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeChoosePaymentModel(se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenter ChoosePaymentModel, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other field id leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setChoosePaymentModel(@Nullable ChoosePaymentPresenter ChoosePaymentModel) {
        // Only stores the presenter in cardModel. It sets no dirty bit and requests no rebind.
        this.cardModel = ChoosePaymentModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 13, so the caller can tell that the variable was not
        // taken here.
        if (13 == variableId) {
            setChoosePaymentModel((ChoosePaymentPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
