/*
 * Keeps the card detail views in step with a CardDetailPresenter by watching ten observable slots
 * and rewriting only the views whose inputs changed. Each slot, the presenter itself and a
 * full-refresh marker own one bit in mDirtyFlags. onFieldChange sets a bit when an observed value
 * changes, setViewModel and invalidateAll set theirs directly, and the base class then schedules
 * executeBindings. That method takes and clears the bits under the lock and re-reads the
 * presenter's fields. It re-registers observers on whatever field objects it finds, then applies
 * text, visibility and the close listener. Bit 0x800 is part of every mask, so a full refresh
 * always touches every view.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.ui.content.card.detail.CardDetailPresenter;

public class CardDetailBindingImpl extends CardDetailBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that have no binding expression to fixed slots 10 to 19 in the
     * bindings array; slots 0 to 9 are found through the binding tags that the constructor later
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.raldera_card_detail_coordinator_frame, 10);
        sViewsWithIds.put(R.id.raldera_card_detail_appbar, 11);
        sViewsWithIds.put(R.id.raldera_card_detail_header_frame, 12);
        sViewsWithIds.put(R.id.raldera_card_detail_inner_header_frame, 13);
        sViewsWithIds.put(R.id.raldera_card_detail_header_image, 14);
        sViewsWithIds.put(R.id.raldera_card_detail_card_type, 15);
        sViewsWithIds.put(R.id.raldera_card_detail_card_number, 16);
        sViewsWithIds.put(R.id.raldera_card_detail_card_owner, 17);
        sViewsWithIds.put(R.id.raldera_card_detail_header_amounts_frame, 18);
        sViewsWithIds.put(R.id.raldera_card_detail_header_amounts_frame_body, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView amountText;
    // listeners
    private CardDetailBindingImpl.ClickHandler clickListener;

    /**
     * Walks the inflated hierarchy once with mapBindings. The array is sized at 20 so that indices
     * 0 to 19 each hold one view, and the private constructor then unpacks it.
     */
    public CardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the type the base constructor expects, for example slot 11 to
     * appBar and slot 0 to rootFrame; a view of another type in a slot fails here with
     * ClassCastException. The 10 passed up matches the ten registration slots used by
     * onFieldChange.
     */
    private CardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[9]
            );
        // Clears the binding marker tags that mapBindings used to find these views, and in between
        // captures amountText from slot 4, a view only this class keeps.
        this.cardTypeText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[4];
        this.amountText.setTag(null);
        this.cardProgress.setTag(null);
        this.titleText.setTag(null);
        this.titleProgress.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        this.transactionList.setTag(null);
        this.rootFrame.setTag(null);
        this.loadingProgress.setTag(null);
        // Stores this binding on the root view and then schedules a first full pass; without
        // invalidateAll, no text or visibility would be applied until some value changed.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the pending bits instead of OR-ing into them. This is enough because 0x800 alone
     * matches every mask in executeBindings, so the next pass rereads every field, re-registers
     * every slot and writes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reads the bits under the same lock the writers use, so a bit set on another thread before
     * this call is seen; any set bit counts as pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by variable id: 13 goes to setViewModel, 1 goes to setPresenter, and any
     * other id returns false so the caller knows the value was not taken. A value of the wrong
     * type for a known id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((CardDetailPresenter) variable);
        }
        else if (1 == variableId) {
            setPresenter((CardDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setPresenter(@Nullable CardDetails Presenter) {

        this.cardPresenter = Presenter;
    }
    /**
     * Registers the presenter in slot 1 so its change notifications reach onChangeViewModel, then
     * stores it and marks bit 0x2. Every view mask contains 0x2, so swapping presenters refreshes
     * all views and moves every field observer to the new presenter's objects. Passing null drops
     * slot 1, clears the texts and removes the click listener.
     */
    public void setViewModel(@Nullable CardDetailPresenter ViewModel) {
        updateRegistration(1, ViewModel);
        this.cardViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Dispatches a change from registration slot localFieldId to its handler. The slot numbers
     * match the updateRegistration calls in executeBindings, for example slot 7 holds loadingMore.
     * Returning true tells the base class to schedule a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((se.raldera.raldera.ui.content.card.detail.CardDetailPresenter) object, fieldId);
            case 2 :
                return onChangeDetailText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCardFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeHeaderFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeOwnerText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeAmountsFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeActionFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on field id 0. It marks bit 0x2, the same bit setViewModel uses, so every view is
     * recomputed; other field ids are ignored.
     */
    private boolean onChangeViewModel(se.raldera.raldera.ui.content.card.detail.CardDetailPresenter ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, availableAmountTitle, maps to bit 0x4, which selects only the subtitleText update.
     */
    private boolean onChangeDetailText(androidx.databinding.ObservableField<java.lang.String> ViewModelDetailText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, balanceLoaded, maps to bit 0x8, which drives cardProgress visibility.
     */
    private boolean onChangeCardFlag(androidx.databinding.ObservableBoolean ViewModelCardFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, balanceText, maps to bit 0x20, which drives titleText.
     */
    private boolean onChangeOwnerText(androidx.databinding.ObservableField<java.lang.String> ViewModelOwnerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, accountLoaded, maps to bit 0x40, which drives titleProgress visibility.
     */
    private boolean onChangeAmountsFlag(androidx.databinding.ObservableBoolean ViewModelAmountsFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, availableAmountText, maps to bit 0x1, which drives amountText.
     */
    private boolean onChangeCardTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelCardTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, balanceTitle, maps to bit 0x100, which drives cardTypeText.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, canFetchOlder, maps to bit 0x10. That bit is part of mask 0x892, so a change
     * recomputes loadingProgress through the loadingMore block.
     */
    private boolean onChangeHeaderFlag(androidx.databinding.ObservableBoolean ViewModelHeaderFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, loadingMore, maps to bit 0x80, which also falls under mask 0x892 for
     * loadingProgress.
     */
    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean ViewModelLoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, firstPageShown, maps to bit 0x200, which drives transactionList visibility.
     */
    private boolean onChangeActionFlag(androidx.databinding.ObservableBoolean ViewModelActionFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock before any work. A change that arrives
        // during this pass then sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once, so every read in this pass uses the same object even if
        // setViewModel runs meanwhile.
        CardDetailPresenter viewModel = cardViewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelCardTitle = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDetailText = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelOwnerText = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle = null;
        androidx.databinding.ObservableBoolean ViewModelCardFlag = null;
        androidx.databinding.ObservableBoolean ViewModelAmountsFlag = null;
        androidx.databinding.ObservableBoolean ViewModelLoadingMore = null;
        androidx.databinding.ObservableBoolean ViewModelTransactionsFlag = null;
        androidx.databinding.ObservableBoolean ViewModelMoreAvailable = null;
        java.lang.String ViewModelCardTitleGet = null;
        java.lang.String ViewModelDetailTextGet = null;
        java.lang.String ViewModelOwnerTextGet = null;
        java.lang.String ViewModelSubtitleGet = null;
        boolean ViewModelCardFlagGet = false;
        boolean ViewModelAmountsFlagGet = false;
        boolean ViewModelLoadingMoreGet = false;
        boolean ViewModelTransactionsFlagGet = false;
        boolean ViewModelMoreAvailableGetNot = false;
        // Starts true because a true loadingMore decides the condition by itself; only the branch
        // where loadingMore is false replaces it.
        boolean ViewModelLoadingMoreOrNoMoreAvailable = true;
        int ViewModelCardFlagVisibility = 0;
        int ViewModelAmountsFlagVisibility = 0;
        int ViewModelTransactionsFlagVisibility = 0;
        int ViewModelLoadingProgressVisibility = 0;
        CardDetailBindingImpl.ClickHandler ViewModelOnCloseClickAndroidViewViewOnClickListener = null;

        // 0xbff covers bits 0x1 to 0x200 plus 0x800, so the read phase is skipped when nothing
        // relevant is pending.
        if ((dirtyFlags & 0xbffL) != 0) {


            // Each block tests its own slot bit together with 0x2 and 0x800. updateRegistration
            // runs even when the field is null, which drops any observer still attached to the
            // previous presenter's field.
            if ((dirtyFlags & 0x803L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.availableAmountText
                        ViewModelCardTitle = viewModel.availableAmountText;
                    }
                    updateRegistration(0, ViewModelCardTitle);


                    if (ViewModelCardTitle != null) {
                        // read viewModel.cardTitle.get()
                        ViewModelCardTitleGet = ViewModelCardTitle.get();
                    }
            }
            if ((dirtyFlags & 0x806L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.availableAmountTitle
                        ViewModelDetailText = viewModel.availableAmountTitle;
                    }
                    updateRegistration(2, ViewModelDetailText);


                    if (ViewModelDetailText != null) {
                        // read viewModel.detailText.get()
                        ViewModelDetailTextGet = ViewModelDetailText.get();
                    }
            }
            // Lazily creates one ClickHandler and reuses it on later passes, pointing it at the
            // current presenter. With a null presenter the listener stays null.
            if ((dirtyFlags & 0x802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onCloseClick
                        ViewModelOnCloseClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new CardDetailBindingImpl.ClickHandler()) : clickListener).setValue(viewModel));
                    }
            }
            // A true balanceLoaded gives 4 (View.INVISIBLE) for cardProgress, while false or a
            // missing field gives 0 (View.VISIBLE), so the bar shows until the balance has loaded.
            if ((dirtyFlags & 0x80aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceLoaded
                        ViewModelCardFlag = viewModel.balanceLoaded;
                    }
                    updateRegistration(3, ViewModelCardFlag);


                    if (ViewModelCardFlag != null) {
                        // read viewModel.cardFlag.get()
                        ViewModelCardFlagGet = ViewModelCardFlag.get();
                    }
                    if((dirtyFlags & 0x80aL) != 0) {
                        if(ViewModelCardFlagGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read viewModel.cardFlag.get()?4:0
                    ViewModelCardFlagVisibility = ((ViewModelCardFlagGet) ? (4) : (0));
            }
            if ((dirtyFlags & 0x822L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceText
                        ViewModelOwnerText = viewModel.balanceText;
                    }
                    updateRegistration(5, ViewModelOwnerText);


                    if (ViewModelOwnerText != null) {
                        // read viewModel.ownerText.get()
                        ViewModelOwnerTextGet = ViewModelOwnerText.get();
                    }
            }
            // The same rule applies to accountLoaded and titleProgress: true hides the bar with 4,
            // and false or null keeps it visible with 0.
            if ((dirtyFlags & 0x842L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accountLoaded
                        ViewModelAmountsFlag = viewModel.accountLoaded;
                    }
                    updateRegistration(6, ViewModelAmountsFlag);


                    if (ViewModelAmountsFlag != null) {
                        // read viewModel.amountsFlag.get()
                        ViewModelAmountsFlagGet = ViewModelAmountsFlag.get();
                    }
                    if((dirtyFlags & 0x842L) != 0) {
                        if(ViewModelAmountsFlagGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read viewModel.amountsFlag.get()?4:0
                    ViewModelAmountsFlagVisibility = ((ViewModelAmountsFlagGet) ? (4) : (0));
            }
            // The mask includes bit 0x10 for canFetchOlder as well as 0x80 for loadingMore,
            // because both feed loadingProgress. A false loadingMore sets the local bit 0x100000,
            // and that bit decides below whether canFetchOlder is read.
            if ((dirtyFlags & 0x892L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingMore
                        ViewModelLoadingMore = viewModel.loadingMore;
                    }
                    updateRegistration(7, ViewModelLoadingMore);


                    if (ViewModelLoadingMore != null) {
                        // read viewModel.loadingMore.get()
                        ViewModelLoadingMoreGet = ViewModelLoadingMore.get();
                    }
                    if((dirtyFlags & 0x892L) != 0) {
                        if(ViewModelLoadingMoreGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
            }
            if ((dirtyFlags & 0x902L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceTitle
                        ViewModelSubtitle = viewModel.balanceTitle;
                    }
                    updateRegistration(8, ViewModelSubtitle);


                    if (ViewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        ViewModelSubtitleGet = ViewModelSubtitle.get();
                    }
            }
            // A true firstPageShown gives 0 (VISIBLE) for transactionList; false or null gives 8
            // (GONE), so the list takes no space until then.
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstPageShown
                        ViewModelTransactionsFlag = viewModel.firstPageShown;
                    }
                    updateRegistration(9, ViewModelTransactionsFlag);


                    if (ViewModelTransactionsFlag != null) {
                        // read viewModel.transactionsFlag.get()
                        ViewModelTransactionsFlagGet = ViewModelTransactionsFlag.get();
                    }
                    if((dirtyFlags & 0xa02L) != 0) {
                        if(ViewModelTransactionsFlagGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read viewModel.transactionsFlag.get()?0:8
                    ViewModelTransactionsFlagVisibility = ((ViewModelTransactionsFlagGet) ? (0) : (8));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100000L) != 0) {

                // Reached only when loadingMore was false in this pass. When it is true,
                // canFetchOlder is neither read nor re-registered because the result does not
                // depend on it. A null field counts as false, so its negation is true.
                if (viewModel != null) {
                    // read viewModel.canFetchOlder
                    ViewModelMoreAvailable = viewModel.canFetchOlder;
                }
                updateRegistration(4, ViewModelMoreAvailable);


                // read !viewModel.moreAvailable.get()
                ViewModelMoreAvailableGetNot = !((ViewModelMoreAvailable != null) ? ViewModelMoreAvailable.get() : false);
        }
        // Worked example: loadingMore false with canFetchOlder true gives false, so
        // loadingProgress gets 4 (INVISIBLE). loadingMore true, or canFetchOlder false, gives
        // true, so it gets 0 (VISIBLE).
        if ((dirtyFlags & 0x892L) != 0) {

                // read viewModel.loadingMore.get()?true:!viewModel.moreAvailable.get()
                if (!ViewModelLoadingMoreGet) {
                    ViewModelLoadingMoreOrNoMoreAvailable = ViewModelMoreAvailableGetNot;
                }
                if((dirtyFlags & 0x892L) != 0) {
                    if(ViewModelLoadingMoreOrNoMoreAvailable) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.loadingMore.get()?true:!viewModel.moreAvailable.get()?0:4
                ViewModelLoadingProgressVisibility = ((ViewModelLoadingMoreOrNoMoreAvailable) ? (0) : (4));
        }
        // batch finished
        if ((dirtyFlags & 0x902L) != 0) {

            // The write phase starts here; each view is touched only when its mask matches, using
            // values computed above. balanceTitle text goes into cardTypeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTypeText, ViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, ViewModelCardTitleGet);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            this.cardProgress.setVisibility(ViewModelCardFlagVisibility);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelOwnerTextGet);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            this.titleProgress.setVisibility(ViewModelAmountsFlagVisibility);
        }
        // Passing a null listener, which happens when there is no presenter, removes any earlier
        // click handling from actionButton.
        if ((dirtyFlags & 0x802L) != 0) {

            this.actionButton.setOnClickListener(ViewModelOnCloseClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x806L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, ViewModelDetailTextGet);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.transactionList.setVisibility(ViewModelTransactionsFlagVisibility);
        }
        if ((dirtyFlags & 0x892L) != 0) {

            this.loadingProgress.setVisibility(ViewModelLoadingProgressVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener {
        /**
         * Presenter the clicks are forwarded to; reassigned on each pass where the presenter or a
         * full refresh is pending.
         */
        private CardDetailPresenter value;
        /**
         * Returns null for a null presenter, so the caller installs no listener; otherwise it
         * returns this, letting one instance serve every pass.
         */
        public ClickHandler setValue(CardDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's onCloseClick.
            this.value.onCloseClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
