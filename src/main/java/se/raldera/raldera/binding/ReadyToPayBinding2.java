/*
 * Binds a ReadyToPayPresenter to a ready-to-pay screen. Twelve of its views are found only by id
 * and passed to the superclass. The presenter is observed in slot 1, and its messageVisible,
 * messageText and actionVisible observables in slots 0, 2 and 3. Change callbacks and setItem set
 * bits in mDirtyFlags under the lock and request a rebind. executeBindings takes a snapshot of
 * those bits, turns each boolean into a pair of opposite VISIBLE and GONE values, and writes only
 * the views whose inputs changed. The close handler reaches topIcon through one reused listener.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter;

public class ReadyToPayBinding2 extends ReadyToPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here have no binding expressions. mapBindings finds them by id and stores
        // them in slots 8 to 19, after the root and the seven bound views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_scan_image1, 8);
        sViewsWithIds.put(R.id.toolbar_scan_image2, 9);
        sViewsWithIds.put(R.id.toolbar_scan_image3, 10);
        sViewsWithIds.put(R.id.toolbar_scan_image4, 11);
        sViewsWithIds.put(R.id.ready_to_pay_header_layout, 12);
        sViewsWithIds.put(R.id.ready_to_pay_terminal_image_container, 13);
        sViewsWithIds.put(R.id.ready_to_pay_payment_terminal_image, 14);
        sViewsWithIds.put(R.id.scan_image_dot, 15);
        sViewsWithIds.put(R.id.scan_image1, 16);
        sViewsWithIds.put(R.id.scan_image2, 17);
        sViewsWithIds.put(R.id.scan_image3, 18);
        sViewsWithIds.put(R.id.ready_to_pay_self_checkout_information, 19);
    }
    // views
    @Nullable
    private final ImageView firstImage;
    @Nullable
    private final ImageView secondImage;
    @Nullable
    private final TextView titleText;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Gone while messageVisible is true, together with thirdLayout, and visible otherwise.
     */
    @NonNull
    private final RelativeLayout terminalContainer;
    // listeners
    private ReadyToPayClickListener mItemOnCloseClickedAndroidViewViewOnClickListener;

    public ReadyToPayBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: 0 to 7 come from binding tags and 8 to 19 from sViewsWithIds. The count has to
        // cover the highest id-map slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ReadyToPayBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching cases 0 to 3 of onFieldChange. Each
        // view slot is cast to the type the superclass constructor expects, so a view that moves
        // slots fails here with a ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        // firstImage and secondImage take opposite visibilities from actionVisible, so after any
        // bind exactly one of them is VISIBLE.
        this.firstImage = (android.widget.ImageView) bindings[5];
        this.firstImage.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[6];
        this.secondImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[7];
        this.titleText.setTag(null);
        this.topLayout.setTag(null);
        this.topIcon.setTag(null);
        this.thirdLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.terminalContainer = (android.widget.RelativeLayout) bindings[1];
        this.terminalContainer.setTag(null);
        setRootTag(root);
        // Marks all views dirty and schedules the first bind. Before setItem is called, both
        // booleans read as false and the title is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all four masks in executeBindings (0x12, 0x13, 0x16, 0x1a), so
                // this bit alone refreshes every bound view.
                mDirtyFlags = 0x10L;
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
        // Only variable id 13 is handled, cast to ReadyToPayPresenter. Any other id returns false
        // so the caller knows it was not applied.
        if (13 == variableId) {
            setItem((ReadyToPayPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ReadyToPayPresenter Item) {
        // Moves the slot 1 observer from any previous presenter to this one before the new
        // presenter is stored.
        updateRegistration(1, Item);
        this.viewModel = Item;
        synchronized(this) {
            // Bit 0x2 is in every mask, because all three observables are read through the
            // presenter and the listener depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowTerminal((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItem((ReadyToPayPresenter) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeShowPayment((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowTerminal(androidx.databinding.ObservableBoolean ShowTerminal, int fieldId) {
        // Only property id 0 marks 0x1. Through mask 0x13 this updates just the three layouts that
        // depend on messageVisible.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(ReadyToPayPresenter Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowPayment(androidx.databinding.ObservableBoolean ShowPayment, int fieldId) {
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
        // The bits are copied and cleared under the lock, so a change that arrives during the view
        // writes sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showTerminalGet = false;
        int showPaymentBooleanViewGONEViewVISIBLE = 0;
        java.lang.String titleGet = null;
        int showTerminalBooleanViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean showTerminal = null;
        androidx.databinding.ObservableBoolean showPayment = null;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        boolean showPaymentGet = false;
        se.raldera.raldera.binding.ReadyToPayBinding2.ReadyToPayClickListener itemOnCloseClickedAndroidViewViewOnClickListener = null;
        se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter item = viewModel;
        int showTerminalBooleanViewVISIBLEViewGONE = 0;
        int showPaymentBooleanViewVISIBLEViewGONE = 0;

        // 0x1f covers all five bits. Every value is read first, and the views are written
        // afterwards in one batch.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (item != null) {
                        // read item.messageVisible
                        showTerminal = item.messageVisible;
                    }
                    // Re-registering slot 0 on the current presenter's field removes the observer
                    // from a field of a replaced presenter.
                    updateRegistration(0, showTerminal);

                    // read showTerminal.get()
                    showTerminalGet = (showTerminal != null) ? showTerminal.get() : false;
                if((dirtyFlags & 0x13L) != 0) {
                    if(showTerminalGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read showTerminal.get() ? View.VISIBLE : View.GONE
                    showTerminalBooleanViewVISIBLEViewGONE = ((showTerminalGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read showTerminal.get() ? View.GONE : View.VISIBLE
                    showTerminalBooleanViewGONEViewVISIBLE = ((showTerminalGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                if ((dirtyFlags & 0x12L) != 0) {
                    // A null presenter leaves topIcon without a listener. Otherwise the cached
                    // listener is re-pointed at the new presenter.
                    if (item != null) {
                        // read item::onCloseClicked
                        itemOnCloseClickedAndroidViewViewOnClickListener = (((mItemOnCloseClickedAndroidViewViewOnClickListener == null) ? (mItemOnCloseClickedAndroidViewViewOnClickListener = new ReadyToPayClickListener()) : mItemOnCloseClickedAndroidViewViewOnClickListener).setItem(item));
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        if (item != null) {
                            // read item.messageText
                            title = item.messageText;
                        }
                        // Slot 2 follows the current messageText field, so a set on it marks 0x4
                        // and, through mask 0x16, updates only titleText.
                        updateRegistration(2, title);

                                if (title != null) {
                                    // read item.messageText.get()
                                    titleGet = title.get();
                                }
                }


                // Example: actionVisible.set alone marks 0x8. 0x8 & 0x1a is non-zero while 0x8 &
                // 0x13, 0x8 & 0x16 and 0x8 & 0x12 are zero, so only the two images are updated.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (item != null) {
                            // read item.actionVisible
                            showPayment = item.actionVisible;
                        }
                        // A null actionVisible is later treated as false, which shows secondImage
                        // and hides firstImage.
                        updateRegistration(3, showPayment);

                        // read showPayment.get()
                        showPaymentGet = showPayment != null ? showPayment.get() : false;
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(showPaymentGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read showPayment.get() ? View.GONE : View.VISIBLE
                        showPaymentBooleanViewGONEViewVISIBLE = ((showPaymentGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read showPayment.get() ? View.VISIBLE : View.GONE
                        showPaymentBooleanViewVISIBLEViewGONE = ((showPaymentGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // Example: messageVisible true makes terminalContainer GONE, topLayout VISIBLE and
            // thirdLayout GONE, and false gives the reverse. GONE removes a view from layout, so
            // the remaining views take its space.
            this.terminalContainer.setVisibility(showTerminalBooleanViewGONEViewVISIBLE);
            this.topLayout.setVisibility(showTerminalBooleanViewVISIBLEViewGONE);
            this.thirdLayout.setVisibility(showTerminalBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // actionVisible true makes firstImage VISIBLE and secondImage GONE, and false swaps
            // them.
            this.firstImage.setVisibility(showPaymentBooleanViewVISIBLEViewGONE);
            this.secondImage.setVisibility(showPaymentBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // titleText is cleared when the presenter or its messageText field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Mask 0x12 matches only presenter replacement or full invalidation, because the close
            // listener depends on no observable field.
            this.topIcon.setOnClickListener(itemOnCloseClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ReadyToPayClickListener implements android.view.View.OnClickListener{
        private se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter value;
        public ReadyToPayClickListener setItem(se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller attaches no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setItem returns the
            // listener only for a non-null presenter.
            this.value.onCloseClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showTerminal
        flag 1 (0x2L): item
        flag 2 (0x4L): title
        flag 3 (0x8L): showPayment
        flag 4 (0x10L): null
        flag 5 (0x20L), 6 (0x40L), 9 (0x200L), 10 (0x400L): branches of showPayment.get()
        flag 7 (0x80L), 8 (0x100L), 11 (0x800L), 12 (0x1000L): branches of showTerminal.get()
    flag mapping end*/
}
