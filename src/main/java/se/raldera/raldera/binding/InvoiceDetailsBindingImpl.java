/*
 * Binds an InvoiceAccount to an invoice-details row. setViewModel stores the account, marks bit 0
 * dirty and requests a rebind. executeBindings then copies the organization, organization account,
 * formatted available amount and recipient into four TextViews, and hides both labels when the
 * amount is null. The account is not observed, so new values appear only after setViewModel or
 * invalidateAll.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.connectivity.NumberFormatter;
import se.raldera.raldera.carddata.InvoiceAccount;

@SuppressWarnings("unchecked")
public class InvoiceDetailsBindingImpl extends InvoiceDetailsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The remove icon has an id but no binding expression, so mapBindings places it in slot 7 of
    // the array.
    sViewsWithIds.put(R.id.invoice_details_remove_icon, 7);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final TextView mboundView5;

  @NonNull
  private final TextView mboundView6;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public InvoiceDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 8 slots: 0 is the root, 1 to 6 are tagged TextViews, and 7 is the remove icon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private InvoiceDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[7]
        );
    // Each view's tag is cleared once mapBindings has used it to locate the view.
    this.organizationLabel.setTag(null);
    this.accountLabel.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // A first pass therefore runs even with no account, passing null to every text and hiding both
    // labels.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
      setViewModel((InvoiceAccount) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable InvoiceAccount ViewModel) {
    this.mViewModel = ViewModel;
    // Bit 0 is set under the lock because executeBindings reads and clears the flags under the
    // same monitor.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The account is never registered, so no field change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared in one locked step. A setViewModel that arrives during
      // the pass sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InvoiceAccount ViewModel = mViewModel;
    long changedFlags = dirtyFlags & 0x3L;
    int viewModelOrganizationLabelVisibility = 0;
    java.lang.Double ViewModelAvailableAmount = null;
    java.lang.String ViewModelOrganization = null;
    java.lang.String ViewModelInvoiceRecipient;
    java.lang.String ViewModelOrganizationAccount;
    java.lang.String numberFormatterFormatMoneyViewModelGetAvailableAmountFalse;

    if (changedFlags != 0) {
      if (ViewModel != null) {
        ViewModelAvailableAmount = ViewModel.getAvailableAmount();
        ViewModelInvoiceRecipient = ViewModel.getInvoiceRecipient();
        ViewModelOrganization = ViewModel.getOrganization();
        ViewModelOrganizationAccount = ViewModel.getOrganizationAccount();
      } else {
        ViewModelOrganizationAccount = null;
        ViewModelInvoiceRecipient = null;
        ViewModelOrganization = null;
      }
      // The amount is formatted even when it is null, which is always the case when the view model
      // is null.
      numberFormatterFormatMoneyViewModelGetAvailableAmountFalse = NumberFormatter.formatMoney(ViewModelAvailableAmount, false);
      boolean hasViewModelAvailableAmountNull = (ViewModelAvailableAmount == null);
      if (changedFlags != 0) {
        // Records which visibility branch was taken: 0x8 for a null amount, 0x4 otherwise. Only
        // the local copy changes, never mDirtyFlags.
        dirtyFlags |= hasViewModelAvailableAmountNull ? 0x8L : 0x4L;
      }
      // the labels are gone (8) when there is no available amount
      if (hasViewModelAvailableAmountNull) {
        viewModelOrganizationLabelVisibility = 8;
      }
    } else {
      ViewModelOrganizationAccount = null;
      ViewModelInvoiceRecipient = null;
      numberFormatterFormatMoneyViewModelGetAvailableAmountFalse = null;
    }

    // Example: a first pass with an account whose amount is null gives dirtyFlags 0x2 | 0x8 = 0xA.
    // Masked with 0x3 that is 0x2, so all six views are written and both labels get visibility 8.
    if ((dirtyFlags & 0x3L) != 0) {
      this.organizationLabel.setVisibility(viewModelOrganizationLabelVisibility);
      this.accountLabel.setVisibility(viewModelOrganizationLabelVisibility);
      TextViewBindingAdapter.setText(this.mboundView3, ViewModelOrganization);
      TextViewBindingAdapter.setText(this.mboundView4, ViewModelOrganizationAccount);
      TextViewBindingAdapter.setText(this.mboundView5, numberFormatterFormatMoneyViewModelGetAvailableAmountFalse);
      TextViewBindingAdapter.setText(this.mboundView6, ViewModelInvoiceRecipient);
    }
  }

}
