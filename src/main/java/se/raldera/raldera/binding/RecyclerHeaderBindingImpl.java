/*
 * Binds a Letter to a header row by putting getLetter's result into the title text. setViewModel
 * sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings redraws the title when either bit
 * is set. The Letter is not observed, so later changes inside it appear only after setViewModel or
 * invalidateAll is called again.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerHeaderBindingImpl extends RecyclerHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public RecyclerHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: index 0 is the root layout and index 1 is the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observer slots, because nothing in this binding is observed.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain 2 is the same bit as 0x2, the full-invalidate bit; both bits fall inside
                // the 0x3 mask used by executeBindings.
                mDirtyFlags = 2;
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
        if (13 == variableId) {
            setViewModel((se.raldera.raldera.data.model2.Letter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(se.raldera.raldera.data.model2.Letter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can arrive and this method always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        se.raldera.raldera.data.model2.Letter viewModel = mViewModel;
        java.lang.String viewModelLetter = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null Letter leaves viewModelLetter null, which clears the title text.
                if (viewModel != null) {
                    // read viewModel.letter
                    viewModelLetter = viewModel.getLetter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, viewModelLetter);
        }
    }
}
