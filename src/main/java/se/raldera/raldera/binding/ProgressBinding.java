/*
 * Concrete binding for a layout of three circular progress bars found by id under a RelativeLayout
 * root. No observable fields or variables are bound, so the dirty flags only track whether the
 * initial pass has run. invalidateAll sets 0x1, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import se.raldera.raldera.R;

public class ProgressBinding extends ProgressRingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES =  null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 3 are the inner, middle and outer bars and slot 0 is the root, which gives
        // the array size 4 below.
        VIEW_IDS.put(R.id.innerProgress, 1);
        VIEW_IDS.put(R.id.middleProgress, 2);
        VIEW_IDS.put(R.id.outerProgress, 3);
    }

    @NonNull
    private final RelativeLayout root;

    public ProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ProgressBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0
                , (CircularProgressBar) bindings[1], (CircularProgressBar) bindings[2]
                , (CircularProgressBar) bindings[3]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Runs after the dirtyFlags initializer, so -1 becomes 0x1 before the first rebind.
        invalidateAll();
    }

    // Bits of the bindings that still have to be executed.
    private long dirtyFlags = -1;

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
