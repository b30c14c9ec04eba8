/*
 * Binds an invoice-recipient payment view to an InvoiceRecipientPresenter, an InvoiceAccount and
 * an InvoiceRecipientFragment handler. The presenter's store name field and the presenter itself
 * are observed in slots 0 and 1. The invoice supplies the recipient, account, organization and
 * blocked state for four text views. Two clicks go through ItemClickListener instances that call
 * back into onItemClick with ids 1 and 2, and these read the handler, presenter and invoice only
 * when the click happens. The close listener, by contrast, is rebound whenever the presenter
 * changes.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.callback.click.ItemClickListener;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientPresenter;

public class PaymentInvoicesBinding extends PaymentBaseBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views located by id alone sit at indices 10 to 15; the other slots of the 16 come from
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.payment_invoice_title1, 11);
        sViewsWithIds.put(R.id.payment_invoice_title2, 12);
        sViewsWithIds.put(R.id.payment_invoices_search_view, 13);
        sViewsWithIds.put(R.id.payment_invoice_list, 14);
        sViewsWithIds.put(R.id.invoice_accounts_selected_dialog_content, 15);
    }
    // views
    private final TextView mAccountText;
    /**
     * These callbacks are fixed for the binding's lifetime: they are created in the constructor
     * with ids 1 and 2 and attached on full invalidates.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    private final FloatingActionButton mAddButton;
    private final Button mSecondaryButton;
    private final RelativeLayout mRootLayout;
    private final TextView mRecipientText;
    private final TextView mBlockedText;
    private final TextView mOrganizationText;
    // listeners
    private PaymentInvoicesClickListener mInvoiceAccountsListener;

    @Override
    public final void onItemClick(int arg1, View callbackArg_1) {

        switch(arg1) {
        case 1: {
        // localize variables for thread safety
        InvoiceRecipientFragment paymentHandler = mPaymentHandler;
        if (paymentHandler != null) {




            paymentHandler.clearSelectedInvoice();
        }
            break;
        }
        case 2: {
        // localize variables for thread safety
        InvoiceRecipientPresenter viewModel = mPaymentViewModel;
        InvoiceAccount invoice = mInvoice;
        if (viewModel != null) {




            // The invoice is passed even when it is null; only the presenter is checked.
            viewModel.selectInvoice(invoice);
        }
            break;
        }
        }
    }
    // Listener Stub Implementations
    public static class PaymentInvoicesClickListener implements android.view.View.OnClickListener{
        private InvoiceRecipientPresenter viewModel;
        /**
         * Returns null for a null presenter so the buttons get no listener; otherwise it rebinds
         * and returns this reused instance.
         */
        public PaymentInvoicesClickListener setViewModel(InvoiceRecipientPresenter viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Calls onCloseClicked; attached to both mAddButton and actionButton.
                viewModel.onCloseClicked(arg0);

        }
    }
    // dirty flag: 0x1 title, 0x2 view model, 0x4 payment handler, 0x8 invoice, 0x10 invalidate all
    private  long mDirtyFlags = -1L;
    public PaymentInvoicesBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots, indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PaymentInvoicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the store name field and 1 for the presenter.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[4]
            , (CardView) bindings[15]
            , (Button) bindings[2]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (SearchView) bindings[13]
            , (TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mAddButton = (FloatingActionButton) bindings[3];
        this.mAddButton.setTag(null);
        this.mRecipientText = (TextView) bindings[5];
        this.mRecipientText.setTag(null);
        this.mAccountText = (TextView) bindings[6];
        this.mAccountText.setTag(null);
        this.mBlockedText = (TextView) bindings[7];
        this.mBlockedText.setTag(null);
        this.mOrganizationText = (TextView) bindings[8];
        this.mOrganizationText.setTag(null);
        this.mSecondaryButton = (Button) bindings[9];
        this.mSecondaryButton.setTag(null);
        this.actionButton.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        // The callbacks are built before invalidateAll requests the first pass, which tests 0x10
        // and attaches them.
        mCallback11 = new ItemClickListener(this, 1);
        mCallback12 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x10, the bit that every mask in executeBindings includes, so every block
                // runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 13 sets the presenter, id 3 the handler and id 10 the invoice; any other id returns
        // false.
        if (13 == variableId) {
            setViewModel((InvoiceRecipientPresenter) variable);
        }
        else if (3 == variableId) {
            setPaymentHandler((InvoiceRecipientFragment) variable);
        }
        else if (10 == variableId) {
            setInvoice((InvoiceAccount) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPaymentHandler(InvoiceRecipientFragment PaymentHandler) {
        this.mPaymentHandler = PaymentHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setInvoice(InvoiceAccount Invoice) {
        this.mInvoice = Invoice;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setViewModel(InvoiceRecipientPresenter ViewModel) {
        // Registers the presenter in slot 1 before storing it, so its later notifications reach
        // onChangeViewModel and mark 0x2 again.
        updateRegistration(1, ViewModel);
        this.mPaymentViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the store name field and slot 1 the presenter; in each, only field id 0 marks
        // a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((InvoiceRecipientPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(InvoiceRecipientPresenter ViewModel, int fieldId) {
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
        // Snapshots and clears the flags under the lock, so changes made during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleValue = null;
        java.lang.String invoiceOrganization = null;
        java.lang.String invoiceRecipient = null;
        java.lang.Boolean invoiceBlocked = null;
        int blockedVisibility = 0;
        ObservableField<java.lang.String> title = null;
        android.content.res.Resources accountResources = null;
        InvoiceRecipientPresenter viewModel = mPaymentViewModel;
        android.content.res.Resources organizationResources = null;
        java.lang.String invoiceAccountOrganizationAccount = null;
        InvoiceAccount invoice = mInvoice;
        java.lang.String organizationText = null;
        boolean blocked = false;
        java.lang.String accountText = null;
        PaymentInvoicesClickListener closeListener = null;


        // The 0x13 mask covers the title field, the presenter or a full invalidate. The store name
        // field is fetched from the presenter and re-registered in slot 0, so a later set on it
        // marks 0x1. With no presenter, both the field and the text stay null.
        if ((dirtyFlags & 0x13L) != 0) {


                if (viewModel != null) {
                    title = viewModel.getStoreName();
                }
                updateRegistration(0, title);


                if (title != null) {
                    titleValue = title.get();
                }
            // The close listener depends only on the presenter (0x2) or a full invalidate. A null
            // presenter leaves it null, which removes the handlers from both buttons.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (viewModel != null) {
                        closeListener = (((mInvoiceAccountsListener == null) ? (mInvoiceAccountsListener = new PaymentInvoicesBinding.PaymentInvoicesClickListener()) : mInvoiceAccountsListener).setViewModel(viewModel));
                    }
            }
        }
        // The 0x18 mask covers the invoice or a full invalidate. The two prefixes come from string
        // resources and are filled in with String.format; with no invoice, the format argument is
        // null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (invoice != null) {
                    invoiceAccountOrganizationAccount = invoice.getOrganizationAccount();
                    invoiceBlocked = invoice.getBlocked();
                    invoiceOrganization = invoice.getOrganization();
                    invoiceRecipient = invoice.getInvoiceRecipient();
                }
                accountResources = mAccountText.getResources();
                organizationResources = mOrganizationText.getResources();
                accountText = accountResources.getString(R.string.invoices_account_prefix);
                accountText = String.format(accountText, invoiceAccountOrganizationAccount);
                // safeUnbox turns a missing blocked value into false, so the blocked text is GONE
                // unless the invoice reports true.
                blocked = ViewDataBinding.safeUnbox(invoiceBlocked);
                organizationText = organizationResources.getString(R.string.invoices_organisation_prefix);
                organizationText = String.format(organizationText, invoiceOrganization);
            if((dirtyFlags & 0x18L) != 0) {
                if(blocked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            blockedVisibility = ((blocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The ItemClickListener callbacks never change, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {

            this.rootLayout.setOnClickListener(mCallback11);
            this.mSecondaryButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mAddButton.setOnClickListener(closeListener);
            this.actionButton.setOnClickListener(closeListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The recipient is set as returned, with no prefix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mRecipientText, invoiceRecipient);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mAccountText, accountText);
            this.mBlockedText.setVisibility(blockedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mOrganizationText, organizationText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The presenter's title is written into amountView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, titleValue);
        }
    }
}
