/*
 * Presenter for the payment waiting screen: a back click, received with the clicked View, is
 * passed to the attached PaymentWaitingContract, whose view runs the activity's back handling.
 */
package se.raldera.raldera.ui.content.payment.waiting;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class PaymentWaitingPresenter extends BaseViewModel<PaymentWaitingContract>
        implements ViewModel {

    public PaymentWaitingPresenter(Context context) { }

    public void onBackClicked(View view) {
        getViewModel().goBack();
    }

    private PaymentWaitingPresenter() { }
}
