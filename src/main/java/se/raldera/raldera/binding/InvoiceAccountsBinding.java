/*
 * Binds the invoice accounts screen to an InvoicesPresenter and the selected InvoiceFavorite. The
 * presenter supplies ObservableBoolean flags that set the visibility of the search view, the
 * included favorites layout and the balance, and the loading state of the included layout; it also
 * backs the click listeners. The favorite's invoice account fills the organization, recipient,
 * account and balance texts, picks the balance color from a low-amount limit and shows a warning
 * when the account is blocked. Each change sets a bit in mDirtyFlags; executeBindings takes the
 * bits under the lock, reads and writes only what they cover, then executes the included binding.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.BR;
import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoicesPresenter;
import se.raldera.raldera.connectivity.NetworkPolicy;
import se.raldera.raldera.connectivity.NumberFormatter;

/**
 * searchView, emptyText, toolbarBinding, mHomeSearchModel and mSearchModel are inherited from
 * HomeSearchBinding and filled through the super constructor.
 */
public class InvoiceAccountsBinding  extends HomeSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 22 slots, matching the array size given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The view in slot 3 includes the favorite-accounts layout. Its binding goes to slot 12
        // and becomes toolbarBinding.
        sIncludes.setIncludes(3, new String[] {"raldera_favorite_invoice_accounts"}, new int[] {12}, new int[] {se.raldera.raldera.R.layout.raldera_favorite_invoice_accounts});
        // Views found by id instead of by binding tag land in slots 13 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.raldera.raldera.R.id.invoice_accounts_title1, 13);
        sViewsWithIds.put(se.raldera.raldera.R.id.divider, 14);
        sViewsWithIds.put(se.raldera.raldera.R.id.cont, 15);
        sViewsWithIds.put(se.raldera.raldera.R.id.selected_invoice_header, 16);
        sViewsWithIds.put(se.raldera.raldera.R.id.payment_invoice_list_label, 17);
        sViewsWithIds.put(se.raldera.raldera.R.id.invoice_accounts_list, 18);
        sViewsWithIds.put(se.raldera.raldera.R.id.invoice_accounts_favorite_details, 19);
        sViewsWithIds.put(se.raldera.raldera.R.id.invoice_accounts_favorite_details_content, 20);
        sViewsWithIds.put(se.raldera.raldera.R.id.invoice_accounts_favorite_details_remove_button, 21);
    }
    /**
     * Cached so each rebind reuses one listener object of each kind and only swaps the presenter
     * inside it.
     */
    private FavoriteAddClickListener mFavoriteAddListener;
    private FavoriteRemoveClickListener mFavoriteRemoveListener;

    /**
     * Bits: 0x1 presenter, 0x2 search-visible flag, 0x4 slot 2 flag, 0x8 slot 3 flag, 0x10
     * included binding, 0x20 card-info flag, 0x40 search model, 0x80 full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x80.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;
    private final FloatingActionButton mFavoriteButton;
    private final TextView mOrganizationText;
    private final TextView mFavoriteLabel;
    private final CollapsingToolbarLayout mToolbar;
    private final TextView mAddButton;
    private final TextView mRecipientText;
    private final TextView mAccountText;
    private final TextView mBalanceText;
    private final TextView mWarningText;

    public InvoiceAccountsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 22, sIncludes, sViewsWithIds));
    }
    private InvoiceAccountsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 6 registration slots, one for each case in onFieldChange.
        super(component, root, 6
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (android.view.View) bindings[14],
                (se.raldera.raldera.binding.ListBaseBinding) bindings[12], (android.widget.RelativeLayout) bindings[19],
                (androidx.cardview.widget.CardView) bindings[20], (android.widget.RelativeLayout) bindings[21],
                (androidx.recyclerview.widget.RecyclerView) bindings[18], (android.widget.TextView) bindings[13],
                (androidx.appcompat.widget.SearchView) bindings[2], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[17], (android.widget.RelativeLayout) bindings[16]);
        // Registers toolbarBinding, the binding built for the include in slot 12, as contained by
        // this binding.
        setContainedBinding(this.toolbarBinding);
        this.searchView.setTag(null);
        // Views used only by this class are kept in final fields and have their binding tags
        // cleared.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mFavoriteButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1];
        this.mFavoriteButton.setTag(null);
        this.mOrganizationText = (android.widget.TextView) bindings[10];
        this.mOrganizationText.setTag(null);
        this.mFavoriteLabel = (android.widget.TextView) bindings[11];
        this.mFavoriteLabel.setTag(null);
        this.mToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3];
        this.mToolbar.setTag(null);
        this.mAddButton = (android.widget.TextView) bindings[5];
        this.mAddButton.setTag(null);
        this.mRecipientText = (android.widget.TextView) bindings[6];
        this.mRecipientText.setTag(null);
        this.mAccountText = (android.widget.TextView) bindings[7];
        this.mAccountText.setTag(null);
        this.mBalanceText = (android.widget.TextView) bindings[8];
        this.mBalanceText.setTag(null);
        this.mWarningText = (android.widget.TextView) bindings[9];
        this.mWarningText.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so anyone waiting on this binding waits
        // for it as well.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is in every mask of executeBindings; the included binding is invalidated
                // too so both redraw fully.
                mDirtyFlags = 0x80L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the presenter, slot 4 the included binding, and the rest are the presenter's
        // ObservableBoolean flags.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InvoicesPresenter) object, fieldId);
            case 1 :
                return onChangeViewModelSearchVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelFavoritesVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIncludedBinding((se.raldera.raldera.binding.ListBaseBinding) object, fieldId);
            case 5 :
                return onChangeViewModelShowCardInfo((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InvoicesPresenter ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCardInfo(ObservableBoolean ViewModelShowCardInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchVisible(ObservableBoolean ViewModelSearchVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoritesVisible(ObservableBoolean ViewModelFavoritesVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedBinding(se.raldera.raldera.binding.ListBaseBinding IncludedBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 13 is the presenter and 4 the search model; any other id returns false.
            if (13 == variableId) {
                setViewModel((InvoicesPresenter) variable);
            }
        else if (4 == variableId) {
                setSearchModel((InvoiceFavorite) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during binding sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvoicesPresenter viewModel = mHomeSearchModel;
        InvoiceFavorite searchModel = mSearchModel;
        // Starts at 8 (View.GONE), so the warning stays hidden unless the account is blocked.
        int warningTextVisibility = 8;
        int searchViewVisibility;
        FavoriteRemoveClickListener viewModelFavoriteRemoveClickListener;
        FavoriteAddClickListener viewModelFavoriteAddClickListener;
        boolean viewModelLoadingGet;
        int favoritesVisibility;
        boolean viewModelShowCardInfoGet;

        // 0xef is every bit except 0x10, so a change flagged only by the included binding skips
        // this block; the included layout is still executed at the end.
        if ((dirtyFlags & 0xefL) != 0) {
                // 0x83 means full invalidation, a new presenter or the search-visible flag.
                long searchVisibleFlags = dirtyFlags & 0x83L;
                if (searchVisibleFlags != 0) {
                        ObservableBoolean viewModelSearchVisible = null;
                        if (viewModel != null) {
                            // read ViewModel.searchVisible
                            viewModelSearchVisible = viewModel.getSearchVisible();
                        }
                        updateRegistration(1, viewModelSearchVisible);

                        // A missing presenter or flag counts as false, which hides the search
                        // view.
                        boolean viewModelSearchVisibleGet = viewModelSearchVisible != null ? viewModelSearchVisible.get() : false;
                        if (searchVisibleFlags != 0) {
                                if (viewModelSearchVisibleGet) {
                                        dirtyFlags |= 0x8000L;
                                }
                                else {
                                        dirtyFlags |= 0x4000L;
                                }
                        }
                        // 0 is View.VISIBLE and 8 is View.GONE. Example: flag true gives 0.
                        searchViewVisibility = viewModelSearchVisibleGet ? 0 : 8;
                } else {
                        // This default is never applied, because the view update uses the same
                        // 0x83 mask.
                        searchViewVisibility = 0;
                }
                // With a null presenter both listeners stay null, which clears the click handlers
                // on the three views.
                if ((dirtyFlags & 0x81L) != 0 && viewModel != null) {
                        FavoriteRemoveClickListener removeListener = this.mFavoriteRemoveListener;
                        if (removeListener == null) {
                                removeListener = new FavoriteRemoveClickListener();
                                this.mFavoriteRemoveListener = removeListener;
                        }
                        // setValue returns the listener itself here, since the presenter was
                        // checked non-null.
                        viewModelFavoriteRemoveClickListener = removeListener.setValue(viewModel);
                        FavoriteAddClickListener addListener = this.mFavoriteAddListener;
                        if (addListener == null) {
                                addListener = new FavoriteAddClickListener();
                                this.mFavoriteAddListener = addListener;
                        }
                        viewModelFavoriteAddClickListener = addListener.setValue(viewModel);
                } else {
                        viewModelFavoriteRemoveClickListener = null;
                        viewModelFavoriteAddClickListener = null;
                }
                // 0x85: the slot 2 flag, read from getSwipeTooltipShown, becomes the loading state
                // passed to the included layout.
                if ((dirtyFlags & 0x85L) != 0) {
                        ObservableBoolean viewModelLoading = null;
                        if (viewModel != null) {
                            // read ViewModel.swipeTooltipShown
                            viewModelLoading = viewModel.getSwipeTooltipShown();
                        }
                        updateRegistration(2, viewModelLoading);

                        viewModelLoadingGet = viewModelLoading != null ? viewModelLoading.get() : false;
                } else {
                        viewModelLoadingGet = false;
                }
                // 0x89: the slot 3 flag, read from getLoading, decides whether the included
                // layout's root is shown.
                long favoritesVisibleFlags = dirtyFlags & 0x89L;
                if (favoritesVisibleFlags != 0) {
                        ObservableBoolean viewModelFavoritesVisible = null;
                        if (viewModel != null) {
                            // read ViewModel.loading
                            viewModelFavoritesVisible = viewModel.getLoading();
                        }
                        updateRegistration(3, viewModelFavoritesVisible);

                        boolean viewModelFavoritesVisibleGet = viewModelFavoritesVisible != null ? viewModelFavoritesVisible.get() : false;
                        if (favoritesVisibleFlags != 0) {
                                if (viewModelFavoritesVisibleGet) {
                                        dirtyFlags |= 0x2000L;
                                }
                                else {
                                        dirtyFlags |= 0x1000L;
                                }
                        }
                        favoritesVisibility = viewModelFavoritesVisibleGet ? 0 : 8;
                } else {
                        favoritesVisibility = 0;
                }
                // 0xe1 includes 0x40, so a new search model also re-reads the card-info flag that
                // the blocked check below needs.
                if ((dirtyFlags & 0xe1L) != 0) {
                        ObservableBoolean viewModelShowCardInfo = null;
                        if (viewModel != null) {
                            // read ViewModel.cardInfoEnabled
                            viewModelShowCardInfo = viewModel.getCardInfoEnabled();
                        }
                        updateRegistration(5, viewModelShowCardInfo);

                        viewModelShowCardInfoGet = viewModelShowCardInfo != null ? viewModelShowCardInfo.get() : false;
                } else {
                        viewModelShowCardInfoGet = false;
                }
        } else {
                viewModelShowCardInfoGet = false;
                searchViewVisibility = 0;
                viewModelFavoriteRemoveClickListener = null;
                viewModelLoadingGet = false;
                favoritesVisibility = 0;
                viewModelFavoriteAddClickListener = null;
        }
        java.lang.String favoriteLabelText;
        java.lang.String balanceText;
        java.lang.String organizationText;
        int balanceColor;
        java.lang.String accountText;
        java.lang.String invoiceRecipient;
        int balanceVisibility;

        // Runs on full invalidation, a new search model, the card-info flag or a new presenter.
        if ((dirtyFlags & 0xe1L) != 0) {
                InvoiceAccount searchModelInvoiceAccount = null;
                if (searchModel != null) {
                    // read SearchModel.invoiceAccount
                    searchModelInvoiceAccount = searchModel.getInvoiceAccount();
                }
                // Texts, color and warning are derived only on full invalidation or a new search
                // model (0xc0); a card-info change alone reaches only the blocked check.
                long accountFlags = dirtyFlags & 0xc0L;
                boolean searchModelIsMostUsed;
                if (accountFlags != 0) {
                        double lowAmountWarning;
                        java.lang.String organization;
                        java.lang.Double availableAmount;
                        java.lang.String organizationAccount;
                        if (searchModelInvoiceAccount != null) {
                                lowAmountWarning = searchModelInvoiceAccount.getLowAmountWarning();
                                organization = searchModelInvoiceAccount.getOrganization();
                                availableAmount = searchModelInvoiceAccount.getAvailableAmount();
                                invoiceRecipient = searchModelInvoiceAccount.getInvoiceRecipient();
                                organizationAccount = searchModelInvoiceAccount.getOrganizationAccount();
                        } else {
                                // A missing account gives null texts and a 0.0 limit.
                                lowAmountWarning = 0.0;
                                organization = null;
                                availableAmount = null;
                                invoiceRecipient = null;
                                organizationAccount = null;
                        }

                        organizationText = java.lang.String.format(mOrganizationText.getResources().getString(se.raldera.raldera.R.string.invoices_organisation_prefix), organization);
                        // safeUnbox turns a null amount into 0.0 for the comparison, while
                        // formatMoney still gets the boxed value, null included.
                        double availableAmountValue = ViewDataBinding.safeUnbox(availableAmount);
                        balanceText = NumberFormatter.formatMoney(availableAmount, false);
                        java.lang.String accountPrefix = mAccountText.getResources().getString(se.raldera.raldera.R.string.invoices_account_prefix);
                        searchModelIsMostUsed = false;
                        accountText = java.lang.String.format(accountPrefix, organizationAccount);

                        // the balance turns red once it drops below the warning limit
                        boolean lowAmount = lowAmountWarning > availableAmountValue;
                        if (accountFlags != 0) {
                                if (lowAmount) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                        }
                        // Example: limit 100.0 and amount 50.0 make lowAmount true and pick
                        // coopWarningRed; with no account both are 0.0, so coopPink is picked.
                        balanceColor = ViewDataBinding.getColorFromResource(mBalanceText, lowAmount ? se.raldera.raldera.R.color.coopWarningRed : se.raldera.raldera.R.color.coopPink);
                } else {
                        searchModelIsMostUsed = false;
                        balanceColor = 0;
                        accountText = null;
                        balanceText = null;
                        organizationText = null;
                        invoiceRecipient = null;
                }

                java.lang.Boolean invoiceAccountBlocked = null;
                if (searchModelInvoiceAccount != null) {
                    // read SearchModel.invoiceAccount.blocked
                    invoiceAccountBlocked = searchModelInvoiceAccount.getBlocked();
                }
                // The blocked value may be null here; the result alone sets the balance
                // visibility.
                boolean unblocked = NetworkPolicy.INSTANCE.isUnblocked(invoiceAccountBlocked, viewModelShowCardInfoGet);
                if ((dirtyFlags & 0xe1L) != 0) {
                        if (unblocked) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                }
                // 0 (visible) when unblocked, 8 (gone) otherwise.
                balanceVisibility = unblocked ? 0 : 8;

                long blockedFlags = dirtyFlags & 0xc0L;
                if (blockedFlags != 0) {
                        // A null blocked value unboxes to false, which keeps the warning at 8.
                        boolean blocked = ViewDataBinding.safeUnbox(invoiceAccountBlocked);
                        if (blockedFlags != 0) {
                                if (blocked) {
                                        dirtyFlags |= 0x80000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000L;
                                }
                        }
                        if (blocked) {
                                warningTextVisibility = 0;
                        }
                } else {
                        // Not applied, because the warning's visibility is written only under
                        // 0xc0.
                        warningTextVisibility = 0;
                }

                long mostUsedFlags = dirtyFlags & 0xc0L;
                if (mostUsedFlags != 0) {
                        // With a null search model the flag stays false.
                        if (searchModel != null) {
                            // read SearchModel.isMostUsed
                            searchModelIsMostUsed = searchModel.getIsMostUsed();
                        }
                        if (mostUsedFlags != 0) {
                                if (searchModelIsMostUsed) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                        }
                        // True selects invoices_favorite_add and false selects
                        // invoices_favorite_remove.
                        favoriteLabelText = mFavoriteLabel.getResources().getString(searchModelIsMostUsed ? se.raldera.raldera.R.string.invoices_favorite_add : se.raldera.raldera.R.string.invoices_favorite_remove);
                } else {
                        favoriteLabelText = null;
                }
        } else {
                balanceColor = 0;
                warningTextVisibility = 0;
                balanceVisibility = 0;
                organizationText = null;
                invoiceRecipient = null;
                accountText = null;
                favoriteLabelText = null;
                balanceText = null;
        }
        if ((dirtyFlags & 0x89L) != 0) {
                // The included layout is shown or hidden through its root view.
                this.toolbarBinding.getRoot().setVisibility(favoritesVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {
                this.toolbarBinding.setLoading(viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x83L) != 0) {
                this.searchView.setVisibility(searchViewVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {
                // The favorite button gets the remove listener; the add button and the empty text
                // share the add listener.
                this.mFavoriteButton.setOnClickListener(viewModelFavoriteRemoveClickListener);
                this.mAddButton.setOnClickListener(viewModelFavoriteAddClickListener);
                this.emptyText.setOnClickListener(viewModelFavoriteAddClickListener);
        }
        // All account texts, the color and the warning are written together, under the same 0xc0
        // mask as the block that computed them.
        if ((dirtyFlags & 0xc0L) != 0) {
                TextViewBindingAdapter.setText(this.mOrganizationText, organizationText);
                TextViewBindingAdapter.setText(this.mFavoriteLabel, favoriteLabelText);
                TextViewBindingAdapter.setText(this.mRecipientText, invoiceRecipient);
                TextViewBindingAdapter.setText(this.mAccountText, accountText);
                this.mBalanceText.setTextColor(balanceColor);
                TextViewBindingAdapter.setText(this.mBalanceText, balanceText);
                this.mWarningText.setVisibility(warningTextVisibility);
        }
        // Balance visibility uses the wider 0xe1 mask, so a card-info change can show or hide it
        // without recomputing the texts.
        if ((dirtyFlags & 0xe1L) != 0) {
                this.mBalanceText.setVisibility(balanceVisibility);
        }
        // Runs last, so the loading value set above is bound in the included layout in this same
        // pass.
        executeBindingsOn(toolbarBinding);
    }

    /**
     * Forwards clicks to the presenter's onCloseClicked.
     */
    public static class FavoriteAddClickListener implements android.view.View.OnClickListener{
        private InvoicesPresenter value;
        public FavoriteAddClickListener setValue(InvoicesPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller clear the view's listener
            // instead of attaching one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this listener only after setValue stored a non-null
            // presenter.
            this.value.onCloseClicked(arg0);
        }
    }
    /**
     * Forwards clicks to the presenter's onAddCardClicked.
     */
    public static class FavoriteRemoveClickListener implements android.view.View.OnClickListener{
        private InvoicesPresenter value;
        public FavoriteRemoveClickListener setValue(InvoicesPresenter value) {
            this.value = value;
            // Returns null for a null presenter, in the same way as the add listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddCardClicked(arg0);
        }
    }

    @Override
    public void setSearchModel(InvoiceFavorite SearchModel) {
        // The favorite is not registered as an observable, so only calling this again refreshes
        // the account views.
        this.mSearchModel = SearchModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(InvoicesPresenter ViewModel) {
        // Registers slot 0 on the presenter so its BR._all notifications set bit 0x1.
        updateRegistration(0, ViewModel);
        this.mHomeSearchModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
