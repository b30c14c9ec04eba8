/*
 * Customer commitment screen view: initView injects dependencies and inflates the commitment
 * layout, setCustomerName pushes a name into the view model's bound field, and navigateToHome
 * replaces the whole task with the home screen.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;
import android.content.Intent;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ChoosePaymentStoreBinding;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.HomeActivity;

public class CustomerCommitmentPresenter extends BaseView<ChoosePaymentStoreBinding, CustomerCommitmentViewModel> implements StartGuideNavigator {

    private static String TAG2 = CustomerCommitmentPresenter.class.getSimpleName();

    public CustomerCommitmentPresenter(Context context) {
        super(context);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void navigateToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities so HomeActivity
        // starts as the new root; finish then ends this activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void initView() {
        getComponent().inject(this);

        initBinding(R.layout.content_customer_commitment, null);
    }

    public void setCustomerName(String customerName) {
        // Needs viewModel to be set, so call this only after initView has injected dependencies.
        viewModel.customerName.set(customerName);
    }
}
