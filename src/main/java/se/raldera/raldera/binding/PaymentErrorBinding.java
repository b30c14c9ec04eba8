/*
 * Abstract binding for the payment-error overlay that exposes a BlurView and the error message
 * TextView, with an optional PaymentErrorPresenter in mViewModel. PaymentErrorBindingImpl passes
 * in the mapped views and wires the presenter's close handling to a floating action button.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.payment.error.PaymentErrorPresenter;

public abstract class PaymentErrorBinding extends ViewDataBinding {
  @Nullable
  protected PaymentErrorPresenter mViewModel;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView errorMessageText;

  protected PaymentErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurView blurView, TextView errorMessageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.errorMessageText = errorMessageText;
  }
}
