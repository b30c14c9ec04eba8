/*
 * Abstract binding for an invoice-account row that exposes the organization and account label
 * TextViews and a remove ImageView, with an optional InvoiceAccount in mViewModel.
 * InvoiceDetailsBindingImpl passes the mapped views to the constructor and fills in the row's
 * texts.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.carddata.InvoiceAccount;

public abstract class InvoiceDetailsBinding extends ViewDataBinding {
  @Nullable
  protected InvoiceAccount mViewModel;

  @NonNull
  public final TextView organizationLabel;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final ImageView removeIcon;

  protected InvoiceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView organizationLabel, TextView accountLabel, ImageView removeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.organizationLabel = organizationLabel;
    this.accountLabel = accountLabel;
    this.removeIcon = removeIcon;
  }
}
