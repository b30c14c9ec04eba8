/*
 * Drives a favorites list screen made of a RecyclerView plus two included info layouts, whose
 * visibility follows a FavoritesState and a loading flag. Both included layouts are contained
 * bindings, so invalidation, pending checks and execution all cascade into them from here.
 * setWidgetModel and setLoading only set dirty bits. executeBindings derives one visibility per
 * included layout from the snapshot, then runs the included bindings.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.custom.invoice.FavoritesState;

public class FavoritesBinding extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes two layouts: the large no-favorites info at index 1 and the
        // small one at index 2. The constructor casts them to BooleanValueBinding and
        // PaymentInfoBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"raldera_invoice_no_favorites_info_large", "raldera_invoice_no_favorites_info_small"},
            new int[] {1, 2},
            new int[] {R.layout.raldera_invoice_no_favorites_info_large, R.layout.raldera_invoice_no_favorites_info_small});
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by id at index 3.
        sViewsWithIds.put(R.id.favorites_recycler_view, 3);
    }
    // views
    private final ConstraintLayout mRootLayout;
    // dirty flag: 0x1 small info, 0x2 large info, 0x4 widget model, 0x8 loading, 0x10 invalidate all
    private  long mDirtyFlags = -1L;
    public FavoritesBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the two includes and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FavoritesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[3]
            , (PaymentInfoBinding) bindings[2]
            , (BooleanValueBinding) bindings[1]
            );
        // Makes this binding the container of headerView; footerView gets the same treatment
        // below.
        setContainedBinding(this.headerView);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setContainedBinding(this.footerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x10, which is part of every mask below (0x14, 0x1c), and passes the
                // invalidate down to both included bindings.
                mDirtyFlags = 0x10L;
        }
        footerView.invalidateAll();
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has some.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerView.hasPendingBindings()) {
            return true;
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 sets the state and id 5 the loading flag; any other id returns false.
        if (6 == variableId) {
            setWidgetModel((FavoritesState) variable);
        }
        else if (5 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(java.lang.Boolean Loading) {
        // A null Boolean is accepted here; executeBindings unboxes it to false.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setWidgetModel(FavoritesState WidgetModel) {
        // Bit 0x4 affects both visibilities, because the small info also depends on the state.
        this.mWidgetModel = WidgetModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is typed as the small info binding and slot 1 as the large one; each accepts only
        // field id 0.
        switch (localFieldId) {
            case 0 :
                return onChangeSmallInfo((PaymentInfoBinding) object, fieldId);
            case 1 :
                return onChangeLargeInfo((BooleanValueBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmallInfo(PaymentInfoBinding SmallInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLargeInfo(BooleanValueBinding LargeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes made during binding set new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int smallInfoVisibility = 0;
        int largeInfoVisibility = 0;
        boolean loading = false;
        boolean loadingAndFavoritesExist = false;
        java.lang.Boolean loadingBoolean = mLoading;
        FavoritesState widgetModel = mWidgetModel;

        // The large info depends only on the state: VISIBLE exactly when it equals NoFavorites,
        // otherwise GONE, including when the state is null.
        if ((dirtyFlags & 0x14L) != 0) {

                boolean noFavorites = (widgetModel) == (FavoritesState.NoFavorites);
            if((dirtyFlags & 0x14L) != 0) {
                if(noFavorites) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                largeInfoVisibility = ((noFavorites) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // safeUnbox turns a null loading flag into false.
            loading = ViewDataBinding.safeUnbox(loadingBoolean);

            if ((dirtyFlags & 0x1cL) != 0) {
                if (loading) {
                        // Bit 0x40 marks the loading branch, the only case that needs the
                        // FavoritesExist comparison below.
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {

                    loadingAndFavoritesExist = (widgetModel) == (FavoritesState.FavoritesExist);
        }

        // Example: loading true with FavoritesExist makes the small info VISIBLE, while loading
        // false or any other state makes it GONE. Loading true with NoFavorites shows only the
        // large info.
        if ((dirtyFlags & 0x1cL) != 0) {

                // only shown while loading and favorites exist
                loadingAndFavoritesExist = ((loading) ? (loadingAndFavoritesExist) : (false));
            if((dirtyFlags & 0x1cL) != 0) {
                if(loadingAndFavoritesExist) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                smallInfoVisibility = ((loadingAndFavoritesExist) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The small visibility goes to headerView's root and the large one to footerView's
            // root.
            this.headerView.getRoot().setVisibility(smallInfoVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.footerView.getRoot().setVisibility(largeInfoVisibility);
        }
        // Runs the pending bindings of both included layouts after this binding's own, on every
        // pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(footerView);
        ViewDataBinding.executeBindingsOn(headerView);
    }
}
