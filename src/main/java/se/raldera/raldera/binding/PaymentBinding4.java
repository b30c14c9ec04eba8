/*
 * Abstract binding that exposes the payment token screen's views as public final fields: an action
 * button, a progress bar, an input view, a content layout and five texts. It also holds a
 * PaymentTokenPresenter that a subclass sets and binds from.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.ui.content.payment.progress.PaymentTokenPresenter;
import se.raldera.raldera.ui.custom.input.CustomEditText;

public abstract class PaymentBinding4 extends ViewDataBinding {
    public final FloatingActionButton actionButton;
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final TextView secondaryText;
    public final TextView subtitleText;
    public final TextView textView;
    public final TextView titleText;
    public final CustomEditText inputView;
    public final ConstraintLayout contentLayout;
    protected PaymentTokenPresenter viewModel;

    /**
     * Views arrive positionally in this order, which differs from the field order. The five
     * TextView parameters can be swapped without a compile error, so callers must match this order
     * exactly.
     */
    protected PaymentBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, FloatingActionButton actionButton, TextView descriptionText,
        TextView secondaryText, CustomEditText inputView, ConstraintLayout contentLayout,
        TextView subtitleText, TextView textView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are assigned by name, so the mismatched parameter order has no effect here.
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputView = inputView;
        this.contentLayout = contentLayout;
        this.textView = textView;
        this.descriptionText = descriptionText;
        this.secondaryText = secondaryText;
    }
}
