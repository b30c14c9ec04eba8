/*
 * Holds the views of a payment screen: a summary header with title and subtitle, several icon and
 * text rows, and a footer. It also holds two binding objects for parts of the layout and the two
 * values the views are bound to. The constructor stores every reference it receives unchanged.
 * Assigning paymentMethod is left to subclasses through the abstract setter, while
 * paymentViewModel is only held here.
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

import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmPresenter;

public abstract class PaymentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout summaryFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final RelativeLayout secondFrame;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Value supplied through setPaymentMethod.
   */
  protected InvoiceAccount paymentMethod;

  /**
   * Presenter bound to this layout; assigned by subclasses.
   */
  protected PaymentConfirmPresenter paymentViewModel;

  /**
   * Binding object for part of the summary area. Its own views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final ToolbarBinding summaryInclude;

  /**
   * Binding object for part of the footer, reached the same way as summaryInclude.
   */
  @NonNull
  public final ItemBinding footerInclude;

  /**
   * Stores the views and the two binding objects; the local field count goes to the base class for
   * change tracking.
   */
  protected PaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout summaryFrame, TextView titleText, TextView subtitleText, ImageView firstIcon,
      RelativeLayout secondFrame, ImageView secondIcon, TextView secondText, ImageView thirdIcon,
      ImageView fourthIcon, TextView fourthText, LinearLayout footerLayout,
      ToolbarBinding summaryInclude, ItemBinding footerInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryFrame = summaryFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstIcon = firstIcon;
    this.secondFrame = secondFrame;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fourthText = fourthText;
    this.footerLayout = footerLayout;
    this.summaryInclude = summaryInclude;
    this.footerInclude = footerInclude;
  }

  /**
   * Each subclass decides how the new payment method is stored and which views it refreshes; null
   * is accepted as annotated.
   */
  public abstract void setPaymentMethod(@Nullable InvoiceAccount paymentMethod);
}
