/*
 * Shows the PIN challenge for a payment. initView injects dependencies, inflates
 * content_pin_challenge and blurs the background. Once the view is attached, it fills the PIN
 * input with the invoice account from PaymentAccountHolder. The setters forward registering state,
 * purchase id and store name to the input view, and do nothing while binding.pinInput is null.
 */
package se.raldera.raldera.ui.security;

import android.content.Context;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.PinChallengeBinding;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.custom.input.PinChallengeInputView;

public class PinChallengeFragment extends BaseView<PinChallengeBinding, PaymentAccountHolder> implements ViewHost {

    private static final String TAG = PinChallengeFragment.class.getSimpleName();



    public PinChallengeFragment(Context context) {
        super(context);
    }

    public void setPinEnabled(Boolean pinEnabled) {
        if (binding.pinInput != null) {
            binding.pinInput.showUserRegistering(pinEnabled);
        }
    }

    @Override
    public void initView() {
        getComponent().inject(this);

        initBinding(R.layout.content_pin_challenge, null);
        applyBlur(binding.blurView);
    }

    public PinChallengeInputView getPinChallengeView() {
        return binding.pinInput;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // viewModel must already have been injected by initView. The account is null when the
        // purchase did not have exactly one, and it is passed on unchanged.
        InvoiceAccount account = viewModel.getInvoiceAccount();
        binding.pinInput.showDetails(account);
    }

    public void setPinCode(String code) {
        if (binding.pinInput != null) {
            binding.pinInput.showPurchaseId(code);
        }
    }

    public void showPinError(String storeName) {
        if (binding.pinInput != null) {
            binding.pinInput.showStoreName(storeName);
        }
    }

    @Override
    public String getScreenName() {
        return "betalning - ange kod";
    }
}
