/*
 * Error screen for a failed payment, shown over a blurred background. On attach it injects itself,
 * inflates its layout, applies the blur and fills the message from the hosting activity's
 * "payment_error" intent extra, which may hold an AuthorizationResult or a plain string. While
 * attached, the status bar is tinted red on API 21 and later. Detaching removes its child views
 * and restores the primary dark color, and close finishes the hosting activity.
 */
package se.raldera.raldera.ui.content.payment.error;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import androidx.core.content.ContextCompat;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.PaymentErrorBinding;
import se.raldera.raldera.data.model.payment.message.AuthorizationResult;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class PaymentErrorView extends BaseView<PaymentErrorBinding,PaymentErrorPresenter>
        implements PaymentErrorContract {

    public static String            TAG = PaymentErrorView.class.getSimpleName();

    public PaymentErrorView(Context context) {
        super(context);
        initView();
    }

    /* PaymentErrorContract */

    @Override
    public void close() {
        getActivity().finish();
    }

    /* ViewHost */

    @Override
    public void initView() { }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getComponent().inject(this);
        initBinding(R.layout.content_error_during_payment, null);
        applyBlur(binding.blurView);

        // Without the extra, or with an extra of any other type, the text keeps the value the
        // layout gives it.
        if(getActivity().getIntent().hasExtra("payment_error"))
        {
            if(getActivity().getIntent().getExtras().getSerializable("payment_error") instanceof AuthorizationResult)
            {
                AuthorizationResult authorizationResult = (AuthorizationResult) getActivity().getIntent().getExtras().getSerializable("payment_error");
                binding.errorMessageText.setText(authorizationResult.authorizationResponseMessage);
            }
            else if(getActivity().getIntent().getExtras().getSerializable("payment_error") instanceof String)
            {
                String errorMessage = getActivity().getIntent().getExtras().getString("payment_error");
                binding.errorMessageText.setText(errorMessage);
            }
        }

        // setStatusBarColor exists only from API 21, so older devices skip the tint.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.overlayBlurTintRed));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeAllViews();

        // Restores the primary dark color so the next screen is not left with the red tint.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
