/*
 * Binds one StatefulInvoiceAccount view model to an invoice-account card, filling its texts,
 * colors, favorite icon and visibilities from the model's state, account, expanded and favorite
 * values. The constructor resolves 17 views from the root, clears their binding tags and calls
 * invalidateAll, so a first full bind is queued. setViewModel and invalidateAll each mark bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits in one locked step, reads everything from a local copy of the view model, and writes
 * to the views only when bit 0x1 or 0x2 was set.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.custom.customviews.DelayedProgressBar;
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount;
import se.raldera.raldera.connectivity.NetworkPolicy;
import se.raldera.raldera.connectivity.NumberFormatter;

public class StatefulInvoiceBindingImpl extends InvoiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an id but no bound expression to its slot in the 17-entry
        // bindings array; slots 0 to 10 are filled from the layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.raldera_invoice_list_item_caret, 11);
        sViewsWithIds.put(R.id.raldera_invoice_list_item_info, 12);
        sViewsWithIds.put(R.id.right_barrier, 13);
        sViewsWithIds.put(R.id.amount_container, 14);
        sViewsWithIds.put(R.id.raldera_invoice_list_item_ongoing_transaction_amount, 15);
        sViewsWithIds.put(R.id.invoice_expanded_toggle_favorite, 16);
    }
    // 0x1: view model changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final LinearLayout cardContainer;

    public StatefulInvoiceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover view indexes 0 to 16, which the private constructor reads one by
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StatefulInvoiceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Each cast must match the view type at that index, so moving a view to another slot or
        // changing its type fails here with a ClassCastException; the 0 is the count of observed
        // local fields, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[16]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (DelayedProgressBar) bindings[2]
            , (Barrier) bindings[13]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // leaving the view's tag null after setup.
        this.footerLayout.setTag(null);
        this.logoImage.setTag(null);
        this.titleText.setTag(null);
        // cardView and cardContainer are held in this class's own fields, while the other views
        // are held by InvoiceBinding through the super call.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.cardContainer = (LinearLayout) bindings[1];
        this.cardContainer.setTag(null);
        this.amountText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.totalText.setTag(null);
        this.dateText.setTag(null);
        this.progressBar.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Queues the first full bind; before this, mDirtyFlags starts at -1, so every bit is set
        // and hasPendingBindings is already true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops a pending 0x1, which loses nothing because
                // executeBindings treats 0x1 and 0x2 alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags, and again after
            // any later setViewModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            // A non-null object of another type throws ClassCastException here; null is accepted
            // and clears the model.
            setViewModel((StatefulInvoiceAccount) variable);
        }
        else {
            // Any other id leaves the binding unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatefulInvoiceAccount ViewModel) {
        // The model is stored before the dirty bit is set, so a bind that later sees 0x1 reads
        // this model or a newer one.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 7 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind; only
        // setViewModel and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setViewModel call made during this
            // pass sets 0x1 again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one model for the whole pass even if setViewModel runs meanwhile.
        StatefulInvoiceAccount viewModel = this.viewModel;
        java.lang.String favoriteTextValue = null;
        java.lang.String availableAmountValue = null;
        java.lang.String accountValue = null;
        java.lang.String organizationValue = null;
        java.lang.String recipientValue = null;
        // These defaults (null texts, 0 for ints) are only applied to views under the same 0x3
        // guard, so they are never written when no bit is set.
        int expandedVisibility = 0;
        int favoriteIconResource = 0;
        int cardBackgroundColor = 0;
        int availableAmountColor = 0;
        int availableAmountVisibility = 0;
        int blockedIconVisibility = 0;
        int organizationVisibility = 0;
        int accountVisibility = 0;
        int recipientColor = 0;
        int recipientVisibility = 0;
        int unblockedIconVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            StatefulInvoiceAccount.AccountState accountState = null;
            InvoiceAccount invoiceAccount = null;
            boolean expanded = false;
            boolean favorite = false;
                // With a null model every getter is skipped: state and account stay null and
                // expanded and favorite stay false, so the card shows collapsed, as not favorite,
                // with the account rows hidden.
                if (viewModel != null) {
                    // read viewModel.getState()
                    accountState = viewModel.getState();
                    // read viewModel.getAccount()
                    invoiceAccount = viewModel.getAccount();
                    // read viewModel.isExpanded()
                    expanded = viewModel.isExpanded();
                    // read viewModel.isFavorite()
                    favorite = viewModel.isFavorite();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(favorite) {
                        dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x400L;
                }
            }
            // instanceof is false for a null state, so a missing state counts as neither closed
            // nor open.
            boolean closedState = accountState instanceof StatefulInvoiceAccount.AccountState.ClosedState;
            boolean openState = accountState instanceof StatefulInvoiceAccount.AccountState.OpenState;
            // Example: expanded true gives VISIBLE for footerLayout, while false gives GONE so the
            // footer takes no space.
            expandedVisibility = expanded ? android.view.View.VISIBLE : android.view.View.GONE;
            favoriteIconResource = (favorite) ? R.drawable.ic_fav_remove : R.drawable.ic_fav_add;
            // The favorite label comes from titleText's resources: favorite true picks the remove
            // string, false the add string.
            favoriteTextValue = (favorite) ? titleText.getResources().getString(R.string.invoices_favorite_remove) : titleText.getResources().getString(R.string.invoices_favorite_add);

            java.lang.Boolean blocked = null;
            java.lang.Double availableAmount = null;
            double lowAmountWarning = 0.0;
            java.lang.String organizationAccount = null;
            java.lang.String organization = null;
                // With a null account, recipient, organization, organizationAccount, blocked and
                // availableAmount stay null and lowAmountWarning stays 0.0.
                if (invoiceAccount != null) {
                    // read viewModel.getAccount().getInvoiceRecipient()
                    recipientValue = invoiceAccount.getInvoiceRecipient();
                    // read viewModel.getAccount().getBlocked()
                    blocked = invoiceAccount.getBlocked();
                    // read viewModel.getAccount().getAvailableAmount()
                    availableAmount = invoiceAccount.getAvailableAmount();
                    // read viewModel.getAccount().getLowAmountWarning()
                    lowAmountWarning = invoiceAccount.getLowAmountWarning();
                    // read viewModel.getAccount().getOrganizationAccount()
                    organizationAccount = invoiceAccount.getOrganizationAccount();
                    // read viewModel.getAccount().getOrganization()
                    organization = invoiceAccount.getOrganization();
                }
            int recipientLength = (recipientValue != null) ? recipientValue.length() : 0;
            // safeUnbox turns a null Boolean into false and a null Double into 0.0, so a missing
            // account reads as unblocked with a zero balance.
            boolean isBlocked = ViewDataBinding.safeUnbox(blocked);
            // NetworkPolicy receives the raw, possibly null, blocked value together with the
            // closed-state check and decides progressBar's visibility.
            boolean showUnblockedIcon = NetworkPolicy.INSTANCE.isUnblocked(blocked, closedState);
            double availableAmountUnboxed = ViewDataBinding.safeUnbox(availableAmount);
            // Receives the boxed amount and blocked values plus the open-state check; the result
            // decides whether amountText is shown.
            boolean showAvailableAmount = NetworkPolicy.INSTANCE.isUnblockedWithAmount(availableAmount, blocked, openState);
            // formatMoney receives the boxed amount, which may be null.
            availableAmountValue = NumberFormatter.formatMoney(availableAmount, false);
            // A null organizationAccount is formatted as the text null, but its row is then hidden
            // because its length counts as 0.
            accountValue = java.lang.String.format(
                    totalText.getResources().getString(R.string.invoices_account_prefix)
                    , organizationAccount);
            organizationValue = java.lang.String.format(
                    statusText.getResources().getString(R.string.invoices_organisation_prefix),
                            organization);
            if((dirtyFlags & 0x3L) != 0) {
                if(isBlocked) {
                        dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showUnblockedIcon) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showAvailableAmount) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
            }
            int organizationAccountLength = (organizationAccount != null) ? organizationAccount.length() : 0;
            int organizationLength = (organization != null) ? organization.length() : 0;
            // A null or empty recipient both give length 0, which hides the recipient row.
            boolean hasRecipient = recipientLength > 0;
            // A blocked account gets the blocked-card background and a gray recipient color;
            // otherwise it gets the light card background and the accent color.
            cardBackgroundColor = ViewDataBinding.getColorFromResource(cardContainer, isBlocked ? R.color.coopBlockedInvoiceCard : R.color.cardview_light_background);
                if(isBlocked) {
                    recipientColor = ViewDataBinding.getColorFromResource(this.dateText, R.color.coopDarkGray);
                }
                else {
                    recipientColor = ViewDataBinding.getColorFromResource(this.dateText, R.color.colorAccent);
                }
            blockedIconVisibility = isBlocked ? android.view.View.VISIBLE : android.view.View.GONE;
            unblockedIconVisibility = showUnblockedIcon ? android.view.View.VISIBLE : android.view.View.GONE;
            // Example: warning 100.0 with 50.0 available gives lowAmount true and the warning-red
            // amount, while 100.0 available gives false because the test is strictly greater; a
            // null amount unboxes to 0.0, so any positive warning marks it low.
            boolean lowAmount = lowAmountWarning > availableAmountUnboxed;
            availableAmountVisibility = showAvailableAmount ? android.view.View.VISIBLE : android.view.View.GONE;
            boolean hasOrganizationAccount = organizationAccountLength > 0;
            boolean hasOrganization = organizationLength > 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasRecipient) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(lowAmount) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasOrganizationAccount) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasOrganization) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
            }
            recipientVisibility = hasRecipient ? android.view.View.VISIBLE : android.view.View.GONE;
                if(lowAmount) {
                    availableAmountColor = ViewDataBinding.getColorFromResource(amountText, R.color.coopWarningRed);
                }
                else {
                    availableAmountColor = ViewDataBinding.getColorFromResource(amountText, R.color.coopPink);
                }
            organizationVisibility = hasOrganization ? android.view.View.VISIBLE : android.view.View.GONE;
            accountVisibility = hasOrganizationAccount ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // All view writes happen in this one block, using the values computed above.
        if ((dirtyFlags & 0x3L) != 0) {
            this.footerLayout.setVisibility(expandedVisibility);
            this.logoImage.setImageResource(favoriteIconResource);
            TextViewBindingAdapter.setText(this.titleText, favoriteTextValue);
            // The color int is wrapped in a drawable because setBackground takes a drawable.
            ViewBindingAdapter.setBackground(this.cardContainer, Converters.convertColorToDrawable(cardBackgroundColor));
            this.amountText.setTextColor(availableAmountColor);
            TextViewBindingAdapter.setText(this.amountText, availableAmountValue);
            this.amountText.setVisibility(availableAmountVisibility);
            // subtitleText follows the blocked flag, and progressBar below follows
            // showUnblockedIcon, not loading progress.
            this.subtitleText.setVisibility(blockedIconVisibility);
            TextViewBindingAdapter.setText(this.statusText, organizationValue);
            this.statusText.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(this.totalText, accountValue);
            this.totalText.setVisibility(accountVisibility);
            TextViewBindingAdapter.setText(this.dateText, recipientValue);
            this.dateText.setTextColor(recipientColor);
            this.dateText.setVisibility(recipientVisibility);
            this.progressBar.setVisibility(unblockedIconVisibility);
        }
    }
}
