/*
 * Binds a CustomerCommitmentViewModel to a RelativeLayout screen that includes a toolbar binding.
 * The model's headerText and customerName fill two text views, and its onClick handler is attached
 * to two buttons. Setters and observer callbacks only set bits in mDirtyFlags under the object
 * lock and request a rebind. executeBindings later takes a snapshot of those bits and rewrites
 * only the views whose inputs changed. The toolbar binding is invalidated, polled and executed
 * along with this one, so the two stay in step.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel;

public class CustomerCommitmentBinding extends ChoosePaymentStoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 8 here must equal the slot count passed to mapBindings. Slot 5 is the included
        // raldera_toolbar inside root slot 0, and slots 6 and 7 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"raldera_toolbar"},
            new int[] {5},
            new int[] {R.layout.raldera_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_commitment_main_content_frame, 6);
        sViewsWithIds.put(R.id.customer_commitment_instruction_text, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private CustomerCommitmentClickListener mItemOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root once and returns the views in slot order. The private constructor
     * casts each slot to its expected type, so a layout change that moves a view to another slot
     * fails there with a ClassCastException.
     */
    public CustomerCommitmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomerCommitmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding tracks, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (se.raldera.raldera.ui.custom.FitSingleLineTextView) bindings[2]
            , (se.raldera.raldera.binding.ToolbarBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.headlineView.setTag(null);
        // Links the included toolbar binding to this one as its container binding.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views are filled even before
        // setItem is called; with no item yet, both texts are set to null and the buttons get no
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of OR-ing is enough, because every mask in
                // executeBindings (0x12, 0x13, 0x1a) includes 0x10, so this one bit refreshes all
                // three view groups.
                mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own dirty flags, so it has to be invalidated explicitly or its
        // views would keep stale values.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if either this binding or the toolbar binding has dirty bits.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 13 is handled, and its value is cast to CustomerCommitmentViewModel, so
        // another type under that id throws ClassCastException. Any other id returns false.
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((CustomerCommitmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CustomerCommitmentViewModel Item) {
        // Slot 1 observes the item itself. updateRegistration drops the observer on the previous
        // item before it listens to the new one.
        updateRegistration(1, Item);
        this.viewModel = Item;
        synchronized(this) {
            // Bit 0x2 is in all three bind masks, because both texts are read through the item and
            // the listener and toolbar model depend on it directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((CustomerCommitmentViewModel) object, fieldId);
            case 2 :
                return onChangeToolbar((se.raldera.raldera.binding.ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeSubtitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        // Only property id 0 marks the header-text bit. Any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(CustomerCommitmentViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(se.raldera.raldera.binding.ToolbarBinding Toolbar, int fieldId) {
        // Bit 0x4 is in none of the masks in executeBindings, so a toolbar change only leads to
        // executeBindingsOn for the toolbar itself.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(androidx.databinding.ObservableField<java.lang.String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCustomerNameGet = null;
        java.lang.String titleTextGet = null;
        se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel item = viewModel;
        androidx.databinding.ObservableField<java.lang.String> itemHeaderText = null;
        androidx.databinding.ObservableField<java.lang.String> itemCustomerName = null;
        se.raldera.raldera.binding.CustomerCommitmentBinding.CustomerCommitmentClickListener itemOnClickAndroidViewViewOnClickListener = null;

        // 0x1b combines 0x1, 0x2, 0x8 and 0x10. A toolbar-only change (0x4) skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x12L) != 0) {
                    // With a null item the listener stays null, so both buttons lose their click
                    // listener. Otherwise one cached listener instance is reused and pointed at
                    // the new item.
                    if (item != null) {
                        // read customerCommitment::onClick
                        itemOnClickAndroidViewViewOnClickListener = (((mItemOnClickAndroidViewViewOnClickListener == null) ? (mItemOnClickAndroidViewViewOnClickListener = new CustomerCommitmentClickListener()) : mItemOnClickAndroidViewViewOnClickListener).setItem(item));
                    }
                }


                if ((dirtyFlags & 0x13L) != 0) {

                        if (item != null) {
                            // read customerCommitment.headerText
                            itemHeaderText = item.headerText;
                        }
                        // Slot 0 is registered even when the field is null, so an observer left on
                        // a previous item's field is removed.
                        updateRegistration(0, itemHeaderText);

                        if (itemHeaderText != null) {
                            // read customerCommitment.headerText.get()
                            titleTextGet = itemHeaderText.get();
                        }
                }
                // Example: customerName.set alone marks 0x8. 0x8 & 0x1a is non-zero while 0x8 &
                // 0x13 and 0x8 & 0x12 are zero, so only headlineView is rewritten.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (item != null) {
                            // read customerCommitment.customerName
                            itemCustomerName = item.customerName;
                        }
                        updateRegistration(3, itemCustomerName);

                        if (itemCustomerName != null) {
                            // read customerCommitment.customerName.get()
                            itemCustomerNameGet = itemCustomerName.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleTextGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.actionButton.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
            // The toolbar receives the same item as its model, and this happens only when the item
            // is replaced or everything is invalidated.
            this.includedLayout.setToolbarModel((se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel) (item));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineView, itemCustomerNameGet);
        }
        // Runs after this binding's own views, so the toolbar model set above is applied to the
        // toolbar in the same pass.
        executeBindingsOn(includedLayout);
    }
    // Listener Stub Implementations
    public static class CustomerCommitmentClickListener implements android.view.View.OnClickListener{
        private se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel value;
        /**
         * Returns null for a null item, so the caller attaches no listener at all.
         */
        public CustomerCommitmentClickListener setItem(se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setItem hands out the
            // listener only for a non-null item.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleText
        flag 1 (0x2L): item
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): subtitleText
        flag 4 (0x10L): null
    flag mapping end*/
}
