/*
 * Shows one of two string resources in a title TextView, chosen by a nullable Boolean: true
 * selects the payment variant, and false or null selects the plain one. setValue, or setVariable
 * with id 9, stores the value, sets a dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under a lock and writes the chosen text. mDirtyFlags is the state shared
 * between the setters and the bind, guarded by synchronized(this).
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;

public class NoFavoritesInfoBinding extends BooleanValueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by this id go to slot 2 of the array built by mapBindings. Slots 0 and 1 are
     * read below as the container and the title view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.no_favorites_info_title, 2);
    }
    private final RelativeLayout container;
    @NonNull
    private final TextView titleView;

    /**
     * Bit 0x1 means the value changed and 0x2 means rebind everything. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public NoFavoritesInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NoFavoritesInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(TextView) bindings[2]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so the title gets text even if setValue is never called; with no
        // value that is the plain string.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a setValue that arrives during the bind
            // sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean value = mValue;
        java.lang.String titleViewAndroidStringInvoicesNoFavoritesInfoTitleViewGetResourcesGetStringRIdInvoicesNoFavoritesInfoPayment = null;
        boolean valueBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read value.boolean
                    valueBoolean = ViewDataBinding.safeUnbox(value);
            if((dirtyFlags & 0x3L) != 0) {
                if(valueBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // read value.boolean ? @string/invoices_no_favorites_info_payment : @string/invoices_no_favorites_info
                    titleViewAndroidStringInvoicesNoFavoritesInfoTitleViewGetResourcesGetStringRIdInvoicesNoFavoritesInfoPayment = (valueBoolean) ? (titleView.getResources().getString(R.string.invoices_no_favorites_info_payment)) : (titleView.getResources().getString(R.string.invoices_no_favorites_info));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleViewAndroidStringInvoicesNoFavoritesInfoTitleViewGetResourcesGetStringRIdInvoicesNoFavoritesInfoPayment);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough here because executeBindings tests the mask 0x3, which
                // includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is handled. Any other id returns false and stores nothing, and a non-Boolean
        // object throws ClassCastException at the cast.
        if (9 == variableId) {
            setValue((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(@Nullable java.lang.Boolean Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observables are registered and no field change ever
        // needs handling.
        return false;
    }

}
