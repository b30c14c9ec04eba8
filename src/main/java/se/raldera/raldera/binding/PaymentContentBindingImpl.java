/*
 * Binds a root RelativeLayout and a ContentContainer to a PaymentViewModel. Variable id 13 goes to
 * setPaymentItem. A whole-object change on an item registered under local field 0 sets bit 0x1,
 * and invalidateAll sets bit 0x2. Each binding pass takes and clears the bits under the lock and
 * updates no views.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;

public class PaymentContentBindingImpl extends PaymentContentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container is slot 1 of the two slots handed to mapBindings; slot 0 is the root
        // layout.
        sViewsWithIds.put(R.id.content_container, 1);
    }

    public PaymentContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (se.raldera.raldera.ui.custom.ContentContainer) bindings[1]
            );
        // initialize components
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setPaymentItem((se.raldera.raldera.ui.content.payment.PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPaymentItem(@Nullable se.raldera.raldera.ui.content.payment.PaymentViewModel PaymentItem) {
        // Stores the item and nothing more. Unlike the other view-model setters in this package,
        // it does not register the item under a local field, set a dirty bit or request a rebind.
        this.paymentItem = PaymentItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentItem((se.raldera.raldera.ui.content.payment.PaymentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentItem(se.raldera.raldera.ui.content.payment.PaymentViewModel PaymentItem, int fieldId) {
        switch (fieldId) {
            // Only BR._all counts. A change to a single property returns false and leaves the
            // flags as they are.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are reset under the lock, so hasPendingBindings returns false until the
            // next change or invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
