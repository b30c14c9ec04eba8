/*
 * Abstract binding holder for a payment completion screen. A subclass looks up a divider, a
 * footer, a floating pay button, a logo, a title, a content layout, five text views, a spacer and
 * an included summary binding, and the constructor stores them as final public fields. Two model
 * slots are kept for subclasses, and only the invoice slot has a setter contract.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompletePresenter;

public abstract class PaymentBindingBase extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FloatingActionButton payFab;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final View spacer;

  /**
   * Held as the included layout's binding object, not as a view.
   */
  @NonNull
  public final PaymentSummaryBinding toolbar;

  protected InvoiceAccount invoiceModel;

  protected PaymentCompletePresenter paymentViewModel;

  protected PaymentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout footerLayout, FloatingActionButton payFab, ImageView logoImage,
      TextView titleText, RelativeLayout contentLayout, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, TextView fifthText, View spacer,
      PaymentSummaryBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.payFab = payFab;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  /**
   * Subclasses supply the setter for the invoice slot; the presenter slot has no abstract setter
   * here.
   */
  public abstract void setInvoiceModel(@Nullable InvoiceAccount invoiceModel);
}
