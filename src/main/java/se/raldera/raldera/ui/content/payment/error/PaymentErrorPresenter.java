/*
 * Presenter for the payment error screen: a close click, received with the clicked View, is passed
 * to the attached PaymentErrorContract, whose view finishes the hosting activity.
 */
package se.raldera.raldera.ui.content.payment.error;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class PaymentErrorPresenter extends BaseViewModel<PaymentErrorContract>
        implements ViewModel {

    public PaymentErrorPresenter(Context context) { }

    public void onCloseClicked (View view) {
        getViewModel().close();
    }

    private PaymentErrorPresenter() { }
}
