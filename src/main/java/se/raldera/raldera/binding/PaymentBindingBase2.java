/*
 * Base binding for the customer-type layout. It exposes two buttons and a blur view, and holds the
 * CustomerTypePresenter that PaymentBinding3 assigns in setPaymentModel.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter;

public abstract class PaymentBindingBase2 extends ViewDataBinding {
    // views
    public final Button primaryButton;
    public final BlurView blurView;
    public final Button secondaryButton;
    // variables
    protected CustomerTypePresenter paymentModel;

    /**
     * Views are matched by position. PaymentBinding3 passes slots 3, 0 and 2 in this order.
     */
    protected PaymentBindingBase2(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, BlurView blurView, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.blurView = blurView;
        this.secondaryButton = secondaryButton;
    }
}
