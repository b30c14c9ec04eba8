/*
 * Concrete binding for a FrameLayout-rooted layout whose coordinator and content container are
 * found by id and passed up to ContentContainerBinding. It keeps a dirty-flag word: a whole-object
 * change of the observed card sets bit 0x1 and invalidateAll sets bit 0x2. hasPendingBindings
 * reports any set bit, and executeBindings only clears the word, since no view is updated there.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.card.CardViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

public class ContentContainerBinding2 extends ContentContainerBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES =  null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers index the array built by mapBindings: 0 is the root, 1 the coordinator and
        // 2 the content container, so the array length passed below is 3.
        VIEW_IDS.put(R.id.main_content, 1);
        VIEW_IDS.put(R.id.content_container, 2);
    }

    @NonNull
    private final FrameLayout root;

    public ContentContainerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ContentContainerBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // One observed local field, id 0, which onFieldChange routes to onChangeCard.
        super(bindingComponent, root, 1
                , (ContentContainer) bindings[2]
                , (CoordinatorLayout) bindings[1]
                );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Runs after the dirtyFlags initializer, so the starting -1 is replaced by the invalidate
        // bit 0x2 before the first rebind.
        invalidateAll();
    }

    // Bits of the bindings that still have to be executed.
    private long dirtyFlags = -1;

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCard((CardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCard(CardViewModel Card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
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
            dirtyFlags = 0x2;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 13 is the only one this binding accepts; any other id returns false so the
        // caller knows it was not applied.
        if (13 == variableId) {
            setCard((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCard(CardViewModel card) {
        // Stores the value in the inherited detailViewModel field without touching dirtyFlags or
        // requesting a rebind.
        this.detailViewModel = card;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
