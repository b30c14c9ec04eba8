/*
 * Fills an invoice-account card from an InvoiceAccount model. setModel stores the model, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then reads the blocked flag, amounts,
 * organization, account and recipient once, derives texts, colors and visibilities, and writes
 * them all in one block. The model is not registered as observable, so changes inside it appear
 * only after another setModel or invalidateAll. mDirtyFlags, guarded by synchronized(this), is the
 * state shared between setters and the pass.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.connectivity.NumberFormatter;
import se.raldera.raldera.connectivity.NetworkPolicy;
import se.raldera.raldera.carddata.InvoiceAccount;

public class InvoiceListItemBindingImpl extends PaymentSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 12 of the 13-slot array are found by id. Slots 0 to 7 come from tagged views,
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.raldera_invoice_list_item_caret, 8);
        sViewsWithIds.put(R.id.progress_circle, 9);
        sViewsWithIds.put(R.id.amount_container, 10);
        sViewsWithIds.put(R.id.raldera_invoice_list_item_available_amount_loading_wrapper, 11);
        sViewsWithIds.put(R.id.raldera_invoice_list_item_ongoing_transaction_amount, 12);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * mboundView1 receives the card background color, while the root CardView mboundView0 only has
     * its tag cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public InvoiceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InvoiceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 0 observable fields. Nothing is ever registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.valueFour.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // The first pass runs on bit 0x2 and, with no model yet, binds the null-model defaults
        // worked out in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which alone passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only id 13 is handled; other ids return false.
        if (13 == variableId) {
            setModel((InvoiceAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable InvoiceAccount Model) {
        // The model is stored without observation, and only the next executeBindings pass reads
        // it.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Always returns false, since no field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so bits set by a concurrent setModel survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvoiceAccount model = this.model;
        // Stays 0.0 when the model is null. With a null amount unboxed to 0.0, the test 0.0 > 0.0
        // is false, so the amount keeps its normal color.
        double lowAmountWarning = 0.0;
        Boolean blocked = null;
        String amountText = null;
        String invoiceRecipient;
        String organizationText;
        String organizationAccountText;
        int cardBackgroundColor;
        int amountTextColor;
        int amountVisibility;
        int billingPeriodVisibility;
        int organizationVisibility;
        int organizationAccountVisibility;
        int recipientTextColor;
        int recipientVisibility;
        int warningBarVisibility;

        if ((dirtyFlags & 0x3L) != 0) {
            String organization;
            String organizationAccount;
            Double availableAmount;
            if (model != null) {
                blocked = model.getBlocked();
                organization = model.getOrganization();
                availableAmount = model.getAvailableAmount();
                organizationAccount = model.getOrganizationAccount();
                lowAmountWarning = model.getLowAmountWarning();
                invoiceRecipient = model.getInvoiceRecipient();
            }
            else {
                organization = null;
                availableAmount = null;
                organizationAccount = null;
                invoiceRecipient = null;
            }
            // safeUnbox turns a null Boolean into false, so a model with no blocked value is laid
            // out as not blocked.
            boolean isBlocked = safeUnbox(blocked);
            // Formatted even when the organization is null or empty; only the view's visibility
            // depends on the length check below.
            organizationText = String.format(valueTwo.getResources().getString(R.string.invoices_organisation_prefix), organization);
            amountText = NumberFormatter.formatMoney(availableAmount, false);
            // A null amount becomes 0.0 only for the low-amount comparison. formatMoney and
            // NetworkPolicy receive the raw, possibly null, value.
            double availableAmountValue = safeUnbox(availableAmount);
            boolean showAmount = NetworkPolicy.INSTANCE.isUnblockedWithAmount(availableAmount, blocked, true);
            organizationAccountText = String.format(valueThree.getResources().getString(R.string.invoices_account_prefix), organizationAccount);

            // the branch flags below are recorded but only bits 0 and 1 are read afterwards
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBlocked) {
                    dirtyFlags |= 0x8L | 0x80L | 0x2000L | 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4L | 0x40L | 0x1000L | 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showAmount ? 0x800L : 0x400L;
            }

            // Null and empty strings both give length 0, and both hide the matching view.
            int organizationLength = organization != null ? organization.length() : 0;
            int organizationAccountLength = organizationAccount != null ? organizationAccount.length() : 0;
            int invoiceRecipientLength = invoiceRecipient != null ? invoiceRecipient.length() : 0;

            // isBlocked switches four things together: gray instead of accent recipient text, the
            // blocked card background, a hidden warning bar and a shown subtitle.
            recipientTextColor = isBlocked ? getColorFromResource(valueFour, R.color.coopDarkGray) : getColorFromResource(valueFour, R.color.colorAccent);
            cardBackgroundColor = isBlocked ? getColorFromResource(mboundView1, R.color.coopBlockedInvoiceCard) : getColorFromResource(mboundView1, R.color.cardview_light_background);
            warningBarVisibility = isBlocked ? View.GONE : View.VISIBLE;
            billingPeriodVisibility = isBlocked ? View.VISIBLE : View.GONE;
            // The comparison is strict. With a warning of 100.0 and an amount of 50.0 the amount
            // turns red, while an amount of exactly 100.0 keeps the normal color.
            boolean lowAmount = lowAmountWarning > availableAmountValue;
            // When NetworkPolicy rejects showing the amount, the text is hidden entirely, although
            // its color is still computed.
            amountVisibility = showAmount ? View.VISIBLE : View.GONE;
            boolean hasOrganization = organizationLength > 0;
            boolean hasOrganizationAccount = organizationAccountLength > 0;
            boolean hasInvoiceRecipient = invoiceRecipientLength > 0;

            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= lowAmount ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasOrganization ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasOrganizationAccount ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasInvoiceRecipient ? 0x200L : 0x100L;
            }

            amountTextColor = lowAmount ? getColorFromResource(titleText, R.color.coopWarningRed) : getColorFromResource(titleText, R.color.coopPink);
            organizationAccountVisibility = hasOrganizationAccount ? View.VISIBLE : View.GONE;
            recipientVisibility = hasInvoiceRecipient ? View.VISIBLE : View.GONE;
            organizationVisibility = hasOrganization ? View.VISIBLE : View.GONE;
        }
        else {
            // No relevant bit is set, so these are placeholders only. The write block below checks
            // the same 0x3 condition and is skipped.
            organizationAccountText = null;
            organizationText = null;
            invoiceRecipient = null;
            billingPeriodVisibility = 0;
            amountTextColor = 0;
            amountVisibility = 0;
            organizationVisibility = 0;
            organizationAccountVisibility = 0;
            recipientTextColor = 0;
            cardBackgroundColor = 0;
            recipientVisibility = 0;
            warningBarVisibility = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The color int is wrapped as a drawable so it can serve as the background.
            ViewBindingAdapter.setBackground(mboundView1, Converters.convertColorToDrawable(cardBackgroundColor));
            this.titleText.setTextColor(amountTextColor);
            TextViewBindingAdapter.setText(titleText, amountText);
            this.titleText.setVisibility(amountVisibility);
            this.subtitleText.setVisibility(billingPeriodVisibility);
            TextViewBindingAdapter.setText(valueTwo, organizationText);
            this.valueTwo.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(valueThree, organizationAccountText);
            this.valueThree.setVisibility(organizationAccountVisibility);
            TextViewBindingAdapter.setText(valueFour, invoiceRecipient);
            this.valueFour.setTextColor(recipientTextColor);
            this.valueFour.setVisibility(recipientVisibility);
            // footerLayout is shown only for accounts that are not blocked.
            this.footerLayout.setVisibility(warningBarVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
