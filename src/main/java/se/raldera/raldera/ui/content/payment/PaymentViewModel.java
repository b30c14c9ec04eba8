/*
 * View model for the payment activity with no state of its own: the constructor ignores the
 * context, and save and restore only delegate to the base class.
 */
package se.raldera.raldera.ui.content.payment;

import android.content.Context;
import android.os.Bundle;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class PaymentViewModel extends BaseViewModel implements ViewModel
{

    public PaymentViewModel(Context context)
    {
    }

    @Override
    public void onSaveState(Bundle args)
    {
        super.onSaveState(args);
    }

    @Override
    public void onRestoreState(Bundle args)
    {
        super.onRestoreState(args);
    }

}
