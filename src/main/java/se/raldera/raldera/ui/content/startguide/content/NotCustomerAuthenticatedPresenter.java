/*
 * Overlay view shown when the customer is not authenticated, drawn over a blurred background. It
 * keeps the current customer commitment, defaulting to NOT_SET, and hands it to its view model on
 * attach or whenever it changes after injection. The continue action opens the apply URL in a web
 * view when no commitment is set, and otherwise goes back.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;
import android.content.Intent;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.StartGuideBinding4;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.legacy.WebViewActivity;

public class NotCustomerAuthenticatedPresenter extends BaseView<StartGuideBinding4, NotCustomerAuthenticatedViewModel> implements StartGuideView {

    public static String TAG21 = NotCustomerAuthenticatedPresenter.class.getSimpleName();
    private CustomerCommitment customerCommitment = CustomerCommitment.NOT_SET;

    public NotCustomerAuthenticatedPresenter(Context context) {
        super(context);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void close() {
        navigationHelper.navigateBack();
    }

    @Override
    public void onContinueClicked() {
        // Example: with NOT_SET, the URL from viewModel.applyUrl goes to WebViewActivity under the
        // URL extra; PRIVATE or INVOICE just navigate back.
        if (customerCommitment == CustomerCommitment.NOT_SET) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", viewModel.applyUrl.get());
            getActivity().startActivity(intent);
        } else {
            navigationHelper.navigateBack();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Inject dependencies
        getComponent().inject(this);

        // Injection and inflation run on every attach, matching removeAllViews on detach, so a
        // reattached view is rebuilt from scratch.
        initBinding(R.layout.content_not_customer_authenticated, null);

        applyBlur(binding.mBlurView);
       viewModel.applyCustomerCommitment(customerCommitment);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeAllViews();
    }

    public void setCustomerCommitment(CustomerCommitment customerCommitment) {
        this.customerCommitment = customerCommitment;
        // Before the first attach the view model is not injected yet; the value is kept here and
        // applied in onAttachedToWindow.
        if(viewModel != null) {
            viewModel.applyCustomerCommitment(customerCommitment);
        }
    }
}
