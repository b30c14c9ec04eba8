/*
 * Binds a support guide layout with a RelativeLayout root and a ContentContainer found by id.
 * setVariable accepts id 13 and stores a PaymentGuideViewModel in guideViewModel. executeBindings
 * touches no views and only resets the dirty bits. invalidateAll and onChangeViewModel still set
 * those bits, so hasPendingBindings reports pending work until the next pass.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;

public class SupportGuideBindingImpl extends SupportGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the 2-slot array is the content container, and slot 0 is the root kept in
        // mboundView0.
        sViewsWithIds.put(R.id.content_container, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SupportGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SupportGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable slot for the case 0 branch of onFieldChange.
        super(bindingComponent, root, 1
            , (se.raldera.raldera.ui.custom.ContentContainer) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag left on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 and asks for a pass.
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
        // Only id 13 is handled; other ids return false.
        if (13 == variableId) {
            setViewModel((se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel ViewModel) {
        // Only stores the reference, with no registration, dirty bit or rebind following.
        this.guideViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel Viewmodel, int fieldId) {
        // Only whole-object notifications set bit 0x1; other field ids return false.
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
        // Resetting to 0 is the whole pass, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideViewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
