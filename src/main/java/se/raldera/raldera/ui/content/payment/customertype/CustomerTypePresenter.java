/*
 * Backs the customer-type choice screen: it reads the stored commitment into privateAccount for
 * binding, and it forwards the private and company clicks to the view.
 */
package se.raldera.raldera.ui.content.payment.customertype;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class CustomerTypePresenter extends BaseViewModel<CustomerTypeView> implements ViewModel {

    public ObservableBoolean privateAccount = new ObservableBoolean(true);

    private CustomerTypePresenter() {

    }

    public CustomerTypePresenter(Context context) {
        //Display customer commitment
        CustomerCommitment commitment = CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(
                context));

        // True only for PRIVATE; any other value sets false.
        privateAccount.set(commitment == CustomerCommitment.PRIVATE);
    }

    public void onPrivateClicked(View view){
        getViewModel().openPrivateForm();
    }

    /**
     * Passes the clicked view along, unlike the private choice.
     */
    public void onCompanyClicked(View view){
        getViewModel().openCompanyForm(view);
    }
}
