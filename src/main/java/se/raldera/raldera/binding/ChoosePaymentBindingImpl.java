/*
 * Connects a payment-option screen to its ChoosePaymentViewModel. The constructor maps the
 * layout's 21 views into the base class fields, and setViewModel stores the model and marks it
 * dirty. executeBindings then turns the dirty bits into four click listeners: on the close button,
 * on the two cards and on the second card's button. The model is registered as observable field 0,
 * so a notifyChange on it goes through onFieldChange to onChangeViewModel and schedules another
 * pass. Listener objects are created once and reused, and each pass only points them at the
 * current model. mDirtyFlags is the state shared between setters and the pass, and it is guarded
 * by synchronized(this).
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentViewModel;

public class ChoosePaymentBindingImpl extends ChoosePaymentBinding2  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 20 of the bindings array. Slots 0 to 4 come from views that
        // carry binding tags, which is why the constructor clears those five tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choose_payment_card_container_title2, 5);
        sViewsWithIds.put(R.id.top_barrier, 6);
        sViewsWithIds.put(R.id.choose_payment_store_image, 7);
        sViewsWithIds.put(R.id.choose_payment_store_header, 8);
        sViewsWithIds.put(R.id.choose_payment_store_description, 9);
        sViewsWithIds.put(R.id.bluetooth_ready, 10);
        sViewsWithIds.put(R.id.scan_image1, 11);
        sViewsWithIds.put(R.id.scan_image2, 12);
        sViewsWithIds.put(R.id.scan_image3, 13);
        sViewsWithIds.put(R.id.choose_payment_online_image, 14);
        sViewsWithIds.put(R.id.choose_payment_online_header, 15);
        sViewsWithIds.put(R.id.guideline_horizontal, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.barrier, 18);
        sViewsWithIds.put(R.id.main_content, 19);
        sViewsWithIds.put(R.id.container, 20);
    }
    // click listeners, created on the first bind
    @Nullable
    private ChoosePaymentStoreListener mCardListener;
    /**
     * Field names do not match the listener types. This one holds a ChoosePaymentHeaderListener,
     * the next a ChoosePaymentCardListener and the last a ChoosePaymentOnlineListener, while
     * mCardListener holds a ChoosePaymentStoreListener.
     */
    @Nullable
    private ChoosePaymentHeaderListener mOnlineListener;
    @Nullable
    private ChoosePaymentCardListener mStoreListener;
    @Nullable
    private ChoosePaymentOnlineListener mHeaderListener;

    /**
     * mapBindings walks the root and fills a 21-slot array, indices 0 to 20, which the private
     * constructor unpacks.
     */
    public ChoosePaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ChoosePaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields and matches the single registration slot 0 used
        // by setViewModel. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (se.raldera.raldera.ui.custom.ContentContainer) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            );
        // Clears the tags on the five views that mapBindings located by tag, so those tags do not
        // stay on them.
        this.optionsLayout.setTag(null);
        this.closeButton.setTag(null);
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.secondCardButton.setTag(null);
        // Stores this binding as the root's tag so that it can be looked up from the view.
        setRootTag(root);
        // Schedules the first pass. Bit 0x2 alone passes the 0x3 test, so the pass runs even with
        // no model set, and it then installs null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing. The 0x2 bit already passes the 0x3 test in executeBindings, so
        // a pending 0x1 does not need to be kept.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including the all-ones start value before the
        // constructor's invalidateAll.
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
        // Only id 13 is handled. Any other id returns false and leaves the state unchanged.
        if (13 == variableId) {
            setViewModel((ChoosePaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChoosePaymentViewModel ViewModel) {
        // Registers the model under local field 0, so its change notifications reach onFieldChange
        // case 0.
        updateRegistration(0, ViewModel);
        this.state = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model dirty. notifyPropertyChanged then informs observers of this
            // binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChoosePaymentViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the model dirty. A change to one named
     * property returns false and triggers no rebind.
     */
    private boolean onChangeViewModel(ChoosePaymentViewModel Viewmodel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a setViewModel arriving during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChoosePaymentViewModel viewModel = this.state;
        ChoosePaymentStoreListener cardListener = null;
        ChoosePaymentHeaderListener onlineListener = null;
        ChoosePaymentOnlineListener headerListener = null;
        ChoosePaymentCardListener storeListener = null;

        // 0x3 covers the model bit and the invalidate-all bit. After setViewModel the flags are
        // 0x1, and 0x1 & 0x3 is nonzero, so the listeners are rebound.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model all four locals stay null, and the views below receive null click
            // listeners.
            if (viewModel != null) {
                // read cardListener
                cardListener = ChoosePaymentBindingImpl.this.mCardListener;
                if (cardListener == null) {
                    cardListener = new ChoosePaymentStoreListener();
                    ChoosePaymentBindingImpl.this.mCardListener = cardListener;
                }
                // read onlineListener
                onlineListener = ChoosePaymentBindingImpl.this.mOnlineListener;
                if (onlineListener == null) {
                    onlineListener = new ChoosePaymentHeaderListener();
                    ChoosePaymentBindingImpl.this.mOnlineListener = onlineListener;
                }
                // read headerListener
                headerListener = ChoosePaymentBindingImpl.this.mHeaderListener;
                if (headerListener == null) {
                    headerListener = new ChoosePaymentOnlineListener();
                    ChoosePaymentBindingImpl.this.mHeaderListener = headerListener;
                }
                // read storeListener
                storeListener = ChoosePaymentBindingImpl.this.mStoreListener;
                if (storeListener == null) {
                    storeListener = new ChoosePaymentCardListener();
                    ChoosePaymentBindingImpl.this.mStoreListener = storeListener;
                }


                // Each reused listener is pointed at the current model. Because the model is
                // non-null here, bind returns the listener itself.
                cardListener = cardListener.bind(viewModel);
                onlineListener = onlineListener.bind(viewModel);
                headerListener = headerListener.bind(viewModel);
                storeListener = storeListener.bind(viewModel);
            }
        }

        // Uses the same 0x3 test, so listeners are only replaced on passes where the model or
        // invalidate bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            // Field and class names differ from the views they serve; this pairing decides the
            // call. Close calls onLoginClicked, first card onReadyToPayClicked, second card
            // onOnlinePaymentClicked, second card button onHomeClicked.
            this.closeButton.setOnClickListener(headerListener);
            this.firstCard.setOnClickListener(storeListener);
            this.secondCard.setOnClickListener(cardListener);
            this.secondCardButton.setOnClickListener(onlineListener);
        }
    }

    /**
     * Clicks call onOnlinePaymentClicked on the model stored by the latest bind. bind returns null
     * for a null model, so the view then gets no listener.
     */
    public static class ChoosePaymentStoreListener implements android.view.View.OnClickListener{
        private ChoosePaymentViewModel Viewmodel;

        public ChoosePaymentStoreListener bind(ChoosePaymentViewModel Viewmodel) {
            this.Viewmodel = Viewmodel;
            if (Viewmodel == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The model is non-null here, because executeBindings only installs this listener
            // after binding it to a non-null model.
            this.Viewmodel.onOnlinePaymentClicked(view);
        }
    }
    /**
     * Same bind contract as ChoosePaymentStoreListener; this instance is kept in mStoreListener.
     */
    public static class ChoosePaymentCardListener implements android.view.View.OnClickListener{
        private ChoosePaymentViewModel Viewmodel;

        public ChoosePaymentCardListener bind(ChoosePaymentViewModel Viewmodel) {
            this.Viewmodel = Viewmodel;
            if (Viewmodel == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.Viewmodel.onReadyToPayClicked(view);
        }
    }
    /**
     * Same bind contract; this instance is kept in mHeaderListener.
     */
    public static class ChoosePaymentOnlineListener implements android.view.View.OnClickListener{
        private ChoosePaymentViewModel Viewmodel;

        public ChoosePaymentOnlineListener bind(ChoosePaymentViewModel Viewmodel) {
            this.Viewmodel = Viewmodel;
            if (Viewmodel == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.Viewmodel.onLoginClicked(view);
        }
    }
    /**
     * Same bind contract; this instance is kept in mOnlineListener.
     */
    public static class ChoosePaymentHeaderListener implements android.view.View.OnClickListener{
        private ChoosePaymentViewModel Viewmodel;

        public ChoosePaymentHeaderListener bind(ChoosePaymentViewModel Viewmodel) {
            this.Viewmodel = Viewmodel;
            if (Viewmodel == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.Viewmodel.onHomeClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
