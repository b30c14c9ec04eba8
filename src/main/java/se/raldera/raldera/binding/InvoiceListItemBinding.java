/*
 * Binds an InvoiceAccount to a card list item. The organization, organization account and invoice
 * recipient fill three text views, and each view is shown only when its string is non-empty.
 * setItemModel and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings then copies and clears those bits, reads the model once, formats the
 * title and subtitle through string resources, and pushes text and visibility to the views. No
 * observable fields are registered, so edits inside the model appear only after setItemModel or
 * invalidateAll is called again.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;

public class InvoiceListItemBinding extends ItemBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. Slots 4 to 6 come after the tagged views in slots 0 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.raldera_invoice_list_item_caret, 4);
        sViewsWithIds.put(R.id.progress_circle, 5);
        sViewsWithIds.put(R.id.retry_image, 6);
    }
    // views
    private final androidx.cardview.widget.CardView cardView;

    /**
     * mapBindings fills 7 slots, which is four tagged views plus the three ids registered above.
     */
    public InvoiceListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count is 0 because this binding observes nothing. The casts pick slots by index,
     * so each slot must line up with the parameter order of ItemBinding.
     */
    private InvoiceListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag the binding layout used to locate this view, so the view's tag is free
        // for other use.
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the invalidate bit. Any bit in the 0x3 mask makes
                // executeBindings recompute every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because mDirtyFlags begins with every bit set, and stays true until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id this binding accepts for its item model. Any other id leaves the binding
        // unchanged and returns false.
        if (13 == variableId) {
            setItemModel((se.raldera.raldera.carddata.InvoiceAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside the lock. A setItemModel call that runs during the
        // bind then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoViewVISIBLEViewGONE = 0;
        int invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE = 0;
        int invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE = 0;
        String stringFormatMutableLiveDataTitleTextResourcesGetStringRInvoices_ORGANISATION_PREFIXInvoiceAccountOrganization = null;
        java.lang.String stringFormatMutableLiveDataSubtitleTextResourcesGetStringRInvoices_ACCOUNT_PREFIXInvoiceAccountOrganizationAccount = null;
        java.lang.String invoiceAccountInvoiceRecipient = null;
        se.raldera.raldera.carddata.InvoiceAccount itemModel = this.mItemModel;
        // Bit 0x1 (model replaced) and bit 0x2 (invalidate) both lead to a full recompute of all
        // three views.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String invoiceAccountOrganization = null;
                java.lang.String invoiceAccountOrganizationAccount = null;

                // With a null model, all three strings stay null. Each length below then falls
                // back to 0, and every view ends up GONE.
                if (itemModel != null) {
                    // read invoiceAccount.organization
                    invoiceAccountOrganization = itemModel.getOrganization();
                    // read invoiceAccount.invoiceRecipient
                    invoiceAccountInvoiceRecipient = itemModel.getInvoiceRecipient();
                    // read invoiceAccount.organizationAccount
                    invoiceAccountOrganizationAccount = itemModel.getOrganizationAccount();
                }


                    // read String.format(titleText.getResources().getString(R.string.invoices_organisation_prefix), invoiceAccount.organization)
                    stringFormatMutableLiveDataTitleTextResourcesGetStringRInvoices_ORGANISATION_PREFIXInvoiceAccountOrganization = java.lang.String.format(titleText.getResources().getString(R.string.invoices_organisation_prefix), invoiceAccountOrganization);
                    // read String.format(subtitleText.getResources().getString(R.string.invoices_account_prefix), invoiceAccount.organizationAccount)
                    stringFormatMutableLiveDataSubtitleTextResourcesGetStringRInvoices_ACCOUNT_PREFIXInvoiceAccountOrganizationAccount = java.lang.String.format(subtitleText.getResources().getString(R.string.invoices_account_prefix), invoiceAccountOrganizationAccount);

                    // read (invoiceAccount.organization) ? (invoiceAccount.organization.length()) : (0)
                    int invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone1 = 0;
                    // Null-safe length. For example, an organization of "Acme" gives 4, which
                    // later becomes VISIBLE, while null or "" gives 0, which becomes GONE.
                    invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone1 = invoiceAccountOrganization != null ? invoiceAccountOrganization.length() : 0;
                    // read (invoiceAccount.invoiceRecipient) ? (invoiceAccount.invoiceRecipient.length()) : (0)
                    int invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone2 = 0;
                    invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone2 = invoiceAccountInvoiceRecipient != null ? invoiceAccountInvoiceRecipient.length() : 0;
                    // read (invoiceAccount.organizationAccount) ? (invoiceAccount.organizationAccount.length()) : (0)
                    int invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone3 = 0;
                    invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone3 = invoiceAccountOrganizationAccount != null ? invoiceAccountOrganizationAccount.length() : 0;


                    // read (invoiceAccount.organization.length()) > (0)
                    boolean invoiceAccountOrganizationLengthInvoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoInvoiceAccountOrganizationLength2 = (invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone1) > (0);
                    // read (invoiceAccount.invoiceRecipient.length()) > (0)
                    boolean invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountInvoiceRecipientLength2 = (invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone2) > (0);
                    // read (invoiceAccount.organizationAccount.length()) > (0)
                    boolean invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountOrganizationAccountLength2 = (invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoVisibleGone3) > (0);
                // Records the empty or non-empty outcome per field using the bits from the flag
                // mapping. These bits are set only on the local copy, so they never reach
                // mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(invoiceAccountOrganizationLengthInvoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoInvoiceAccountOrganizationLength2) {
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountInvoiceRecipientLength2) {
                            dirtyFlags |= 0x8L;
                    } else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountOrganizationAccountLength2) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read (invoiceAccount.organization.length()) > (0) ? (View.VISIBLE) : (View.GONE)
                    invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoViewVISIBLEViewGONE = invoiceAccountOrganizationLengthInvoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoInvoiceAccountOrganizationLength2 ? View.VISIBLE : View.GONE;
                    // read (invoiceAccount.invoiceRecipient.length()) > (0) ? (View.VISIBLE) : (View.GONE)
                    invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE = invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountInvoiceRecipientLength2 ? View.VISIBLE : View.GONE;
                    // read (invoiceAccount.organizationAccount.length()) > (0) ? (View.VISIBLE) : (View.GONE)
                    invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE = invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleInvoiceAccountInvoiceRecipientfalseelseInvoiceAccountOrganizationAccountLength2 ? View.VISIBLE : View.GONE;
        }
        // Views are touched only when the model or invalidate bit was set. Otherwise they keep
        // what the last pass wrote.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringFormatMutableLiveDataTitleTextResourcesGetStringRInvoices_ORGANISATION_PREFIXInvoiceAccountOrganization);
            // Title visibility follows the raw organization string, not the formatted text. The
            // prefix alone never makes the title visible.
            this.titleText.setVisibility(invoiceAccountOrganizationVisibleOneInvoiceAccountInvoiceRecipientTwoViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleText, stringFormatMutableLiveDataSubtitleTextResourcesGetStringRInvoices_ACCOUNT_PREFIXInvoiceAccountOrganizationAccount);
            // Subtitle visibility follows organizationAccount, the same value formatted into the
            // subtitle.
            this.subtitleText.setVisibility(invoiceAccountOrganizationAccountLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE);
            // The recipient is written as is, with no resource prefix.
            TextViewBindingAdapter.setText(this.valueText, invoiceAccountInvoiceRecipient);
            this.valueText.setVisibility(invoiceAccountInvoiceRecipientLengthInvoiceAccountOrganizationVisibleVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): itemModel.invoiceRecipient empty
        flag 3 (0x8L): itemModel.invoiceRecipient not empty
        flag 4 (0x10L): itemModel.organizationAccount empty
        flag 5 (0x20L): itemModel.organizationAccount not empty
        flag 6 (0x40L): itemModel.organization empty
        flag 7 (0x80L): itemModel.organization not empty
    flag mapping end*/
    @Override
    public void setItemModel(se.raldera.raldera.carddata.InvoiceAccount itemModel) {
        // The field is assigned before the dirty bit is set, so the rebind requested below reads
        // the new model. The model itself is not registered, so later edits to it are not
        // observed.
        this.mItemModel = itemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
