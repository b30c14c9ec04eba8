/*
 * Holds the state behind the customer commitment screen: a random greeting as header text and the
 * customer name, both as bound observables. A button click stores the chosen commitment, invoice
 * or private, in both the SecureStore-backed CustomerCommitmentStorage and the CacheManager. It
 * then asks the StartGuideNavigator host from getViewModel() to go home.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import se.raldera.raldera.R;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.RandomGreetingHelper;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.ui.container.ContentViewListener;

public class CustomerCommitmentViewModel extends BaseViewModel<StartGuideNavigator> implements ViewModel, ContentViewListener {

    private SecureStore session;

    public ObservableField<String> headerText = new ObservableField<>();
    public ObservableField<String> customerName = new ObservableField<>();

    private final CacheManager commitmentRepository;

    private Context context;

    public CustomerCommitmentViewModel(Context context) {
        this.context = context;
        // Both stores are resolved from the context at construction, so clear later nulling the
        // context does not affect onClick.
        this.session = SecureStore.Companion.getInstance(context);
        this.commitmentRepository = CacheManager.getInstance(this.session);
    }

    private CustomerCommitmentViewModel() {
        // The final repository field needs a value on every constructor path, so this constructor
        // sets it to null.
        commitmentRepository = null;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView(View view) {

    }

    @Override
    public boolean isViewAttached() {
        // Always reports no attached view; attachView and detachView keep no state.
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void clear() {
        super.clear();
        // init needs the context for RandomGreetingHelper, so it must run before clear.
        context=null;
    }

    @Override
    public void init(StartGuideNavigator viewHost, Bundle savedInstanceState) {
        super.init(viewHost, savedInstanceState);

        RandomGreetingHelper randomGreetingHelper = new RandomGreetingHelper(context);
        String greeting = randomGreetingHelper.pickRandomGreeting();
        headerText.set(greeting);
    }

    public void onClick(View v){

        // Example: the invoice button writes INVOICE to both stores and then goes home. Any other
        // id stores nothing but still navigates home.
        switch (v.getId()){

            case R.id.customer_commitment_invoice_button:
                CustomerCommitmentStorage.setCommitment(session,CustomerCommitment.INVOICE);
                commitmentRepository.setCustomerCommitment(CustomerCommitment.INVOICE);
                break;

            case R.id.customer_commitment_private_button:
                CustomerCommitmentStorage.setCommitment(session,CustomerCommitment.PRIVATE);
                commitmentRepository.setCustomerCommitment(CustomerCommitment.PRIVATE);
                break;
        }

        getViewModel().navigateToHome();
    }
}
