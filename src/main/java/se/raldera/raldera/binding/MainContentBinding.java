/*
 * Binds the home screen's content layout: a root FrameLayout holding a CoordinatorLayout and a
 * ContentContainer, both found by id. No view in the layout is bound to an expression, so
 * executeBindings only clears the dirty flags. The HomeViewModel is kept in the base class field
 * through setViewModel.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.HomeViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

public class MainContentBinding extends ContentContainerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are located by id alone, at indices 1 and 2; index 0 is the root.
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.content_container, 2);
    }
    // views
    private final FrameLayout mContentFrame;
    // dirty flag: 0x1 view model, 0x2 invalidate all
    private  long mDirtyFlags = -1L;
    public MainContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matched by case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (ContentContainer) bindings[2]
            , (CoordinatorLayout) bindings[1]
            );
        this.mContentFrame = (FrameLayout) bindings[0];
        this.mContentFrame.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model without a registration, dirty bit or rebind request. Since
     * executeBindings reads nothing, setting it changes no view here.
     */
    public void setViewModel(HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object changes (field id 0) mark 0x1, and executeBindings clears that bit without
     * further work.
     */
    private boolean onChangeViewModel(HomeViewModel ViewModel, int fieldId) {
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
        // Clears the flags under the lock so that hasPendingBindings reports false after a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
