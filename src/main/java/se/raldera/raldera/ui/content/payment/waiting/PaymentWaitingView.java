/*
 * Progress screen shown while a payment waits, with animated rings and a percentage text. Callers
 * step it through its states with advanceProgress and feed values through updateProgress. Both
 * methods do nothing while the binding is null, which it is until the view is attached and
 * inflates its layout. Going back runs the hosting activity's back handling.
 */
package se.raldera.raldera.ui.content.payment.waiting;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.PaymentWaitingLspBinding;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class PaymentWaitingView extends BaseView<PaymentWaitingLspBinding, PaymentWaitingPresenter>
        implements PaymentWaitingContract{

    private static String TAG = PaymentWaitingView.class.getSimpleName();
    /**
     * Holds 0 for initial, 1 for fetching and 2 for waiting. Only advanceProgress changes it, and
     * once it reaches 2 further calls do nothing.
     */
    private Integer currentState = 0;

    public PaymentWaitingView(Context context) {
        super(context);
    }

    /* PaymentWaitingContract */

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void initView() { }

    /**
     * Moves the screen from its initial state to fetching, then from fetching to waiting for the amount
     */
    public void advanceProgress(){
        // A call made before attach leaves the state unchanged, so the first call after attach
        // still starts the fetching step.
        if(currentState == 0 && binding != null){
            binding.progressView.animateInnerRing();

            binding.fetchingText.setText(R.string.payment_fetching);
            binding.percentageText.setVisibility(View.VISIBLE);
            currentState = 1;
        }else if(currentState == 1 && binding != null) {
            binding.progressView.animateMiddleRing();

            binding.fetchingText.setText(R.string.payment_waiting_for_lsp_amount);
            binding.percentageText.setVisibility(View.INVISIBLE);
            currentState = 2;
        }
    }

    /**
     * Shows the given progress as a percentage
     */
    public void updateProgress(float millisUntilFinished){
        if(binding != null) {
            // The value is truncated to an int for the text, so 42.9 shows as 42, while the ring
            // gets the unrounded value.
            binding.percentageText.setText(getContext().getString(R.string.percentage, (int)millisUntilFinished));
            binding.progressView.setMiddleProgress(millisUntilFinished);
        }
    }

    /* ViewHost */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getComponent().inject(this);
        initBinding(R.layout.content_payment_waiting_for_lsp, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public String getScreenName() {
        return "betalning - v\u00e4ntar p\u00e5 kassan";
    }
}
