/*
 * Renders the payment confirmation screen and carries out the presenter's view calls. It wraps
 * Android property animations in Completables that finish when the animator ends. It shows the PIN
 * dialog as an overlay fed by the purchase in the activity intent, and swaps in the result or
 * support screen through the navigation helper. The first of the supplied invoice accounts becomes
 * the selected card; its token is what the presenter sends with each payment event.
 */
package se.raldera.raldera.ui.content.payment.confirm;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.List;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.binding.PaymentBinding;
import se.raldera.raldera.connectivity.Dimens;
import se.raldera.raldera.connectivity.ToolbarTinter;
import se.raldera.raldera.ui.security.PinChallengeFragment;
import se.raldera.raldera.data.model.payment.Purchase;
import se.raldera.raldera.data.model.payment.message.AuthorizationResult;
import se.raldera.raldera.data.remote.connection.PaymentConnection;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompleteView;
import se.raldera.raldera.ui.custom.input.PinInputListener;

public class PaymentConfirmView extends BaseView<PaymentBinding, PaymentConfirmPresenter> implements PaymentConfirmContract {

    private static final String TAG = PaymentConfirmView.class.getSimpleName();

    /**
     * Kept so setPayButtonProgressState can cancel a running scale before starting another.
     */
    private ObjectAnimator scaleAnimator;
    private float bigButtonScale;
    private PinChallengeFragment pinChallenge;
    /**
     * True only while the pulse runs; setPayButtonProgressState does nothing during that time.
     */
    private boolean payButtonAnimating;
    /**
     * getCurrentCardToken dereferences this account, so setInvoiceAccounts must have supplied one
     * first.
     */
    private InvoiceAccount invoiceAccount;

    public PaymentConfirmView(Context context) {
        super(context);
    }

    private Completable createPropertyAnimation(final Object target, final String propertyName, final float start, final int end, final int duration) {

        // The animator starts at subscribe time. Android calls onAnimationEnd after a cancel too,
        // so this Completable completes either way.
        return Completable.create(emitter -> startPropertyAnimation(target, propertyName, start, end, duration, emitter));
    }

    private float computeScaleRatio() {
        // For example, an outer diameter of 120 and an inner diameter of 100 give a scale of 1.2.
        return getResources().getDimension(R.dimen.circular_button_big_outer_diameter) / (getResources().getDimension(R.dimen.circular_button_big_diameter));
    }

    private void startPropertyAnimation(Object target, String propertyName, float start, int end, int duration, CompletableEmitter emitter) throws Exception {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, start, end);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {
                emitter.onComplete();
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        });

        animator.start();
    }

    private void animateButtonScale(boolean animateOut, CompletableEmitter emitter) throws Exception {

        // true grows the button to the outer ring size and false returns it to 1. Starting from
        // the current scale lets an interrupted animation continue without a jump.
        float scale = animateOut ? bigButtonScale : 1f;

        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.thirdIcon,
                PropertyValuesHolder.ofFloat(View.SCALE_X, binding.thirdIcon.getScaleX(), scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, binding.thirdIcon.getScaleY(), scale));

        scaleAnimator.setDuration(100);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Listeners are removed so a reused scaleAnimator does not complete this emitter
                // twice.
                scaleAnimator.removeAllListeners();
                emitter.onComplete();
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        });

        scaleAnimator.start();
    }


    private void runPulseAnimation(CompletableEmitter emitter) throws Exception {

        // The fourth icon doubles in size while fading from 0.4 alpha to 0 over 400 ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(View.ALPHA, 0.4f, 0.0f);
        final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.fourthIcon, pvhX, pvhY, pvhA);
        pulseAnimator.setDuration(400);
        pulseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                payButtonAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                pulseAnimator.removeAllListeners();
                payButtonAnimating = false;
                emitter.onComplete();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                payButtonAnimating = false;
                // A cancel fails the Completable, which in onPayClick's merged chain ends the
                // payment attempt through goBackOnError.
                emitter.onError(null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        });

        pulseAnimator.start();
    }

    @Override
    public void goBack() {
        Activity activity = getActivity();

        // Does nothing when the view has no activity.
        if(activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public Completable showPayButtonProgress(boolean show) {
        // Each subscription starts a new scale animation.
        return Completable.create(emitter -> animateButtonScale(show, emitter));
    }

    @Override
    public void showPinChallenge(final PinInputListener listener) {

        pinChallenge = new PinChallengeFragment(getActivity());
        pinChallenge.setPinEnabled(Boolean.TRUE);

        final Intent intent = getActivity().getIntent();
        // The purchase is read again from the intent. Its store name fills the dialog's message
        // line, and its payment token fills the purchase id text.
        final Purchase purchase = (Purchase)intent.getSerializableExtra("active_payment");
        if (purchase != null) {
            pinChallenge.showPinError(purchase.storeName);
            if (purchase.paymentToken != null) {
                pinChallenge.setPinCode(getContext().getString(R.string.payment_complete_purchase_id, purchase.paymentToken));
            }
        }

        pinChallenge.getPinChallengeView().setPinInputListener(listener);


        navigationHelper.showOverlay(pinChallenge);
        // The overlay is shown before the button shrinks back. The shrink is skipped if the pulse
        // is still running.
        setPayButtonProgressState(false);
    }

    @Override
    public void resetPinChallenge() {

        if(pinChallenge != null) {
            pinChallenge.getPinChallengeView().shakeAndReset(true);
        }
    }

    @Override
    public void showPinError(String message) {

        // Unlike resetPinChallenge, this assumes a PIN dialog has been shown and not since
        // detached.
        pinChallenge.getPinChallengeView().shakeWithMessage(true, message);
    }

    @Override
    public void onHomeClicked(View v) {
        SupportView supportView = new SupportView(getActivity());
        navigationHelper.addContent(supportView);
    }

    @Override
    public void showPaymentResult(InvoiceAccount invoiceCard, AuthorizationResult completedPayment, Double lowAmountWarning) {

        Activity activity = getActivity();

        // The result data goes into the activity intent extras before the result view replaces the
        // current content.
        activity.getIntent().putExtra("invoice_card", invoiceCard);
        activity.getIntent().putExtra("completed_payment", completedPayment);
        activity.getIntent().putExtra("low_amount_warning", lowAmountWarning);

        PaymentCompleteView view = new PaymentCompleteView(getActivity());
        navigationHelper.replaceContent(view);
    }

    @Override
    public void onCancel() {
        goBack();
    }

    @Override
    public void initView() {

        // Injection and binding must come first, because the later steps read binding fields.
        getComponent().inject(this);
        initBinding(R.layout.content_payment, null);
        pinChallenge = null;
        ToolbarTinter.tintToolbarIcons(binding.summaryInclude, getContext());
        bigButtonScale = computeScaleRatio();

        // On Lollipop and later, the frame gets an oval outline inset by its padding so its
        // elevation shadow is round. For example, a 100×100 view with padding 10 gets the oval
        // (10, 10, 90, 90). Older versions only raise the frame in the drawing order.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.secondFrame.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        int startMargin = view.getPaddingStart();
                        int topMargin = view.getPaddingTop();
                        int endMargin = view.getWidth() - view.getPaddingEnd();
                        int bottomMargin = view.getHeight() - view.getPaddingBottom();

                        outline.setOval(startMargin, topMargin, endMargin, bottomMargin);
                    }
                }
            });
        } else {
            this.binding.secondFrame.bringToFront();
        }
    }

    @Override
    public void setInvoiceAccounts(List<InvoiceAccount> invoiceAccounts) {

        // Only the first account is used and extra ones are logged. A null or empty list is logged
        // and leaves the current selection unchanged.
        if(invoiceAccounts != null && invoiceAccounts.size() != 0) {
            if(invoiceAccounts.size() > 1) {
                AppLogger.logInfo(TAG, "Receiving more than one (1) invoice account on the confirmation view, this should not happen");
            }
            invoiceAccount = invoiceAccounts.get(0);

            binding.setPaymentMethod(invoiceAccount);
            // Once a card is set, the footer is hidden.
            binding.footerInclude.getRoot().setVisibility(View.GONE);
        } else {
            AppLogger.logInfo(TAG, "Receiving empty list of invoice accounts, this should not happen");
        }

    }

    @Override
    public String getCurrentCardToken() {
        return invoiceAccount.getToken();
    }

    @Override
    public InvoiceAccount getSelectedInvoiceAccount() {
        return invoiceAccount;
    }

    @Override
    public Completable animateTranslationZ(boolean up) {

        // Raising passes 8 to Dimens.translationFor. Lowering passes View.VISIBLE, whose value is
        // 0. Both views animate from their current elevation in parallel for 100 ms.
        int ms = up ? 8 : View.VISIBLE;

        return Completable.mergeArray(
                createPropertyAnimation(binding.secondFrame, "TranslationZ", binding.secondFrame.getTranslationZ(), Dimens.translationFor(ms), 100),
                createPropertyAnimation(binding.fourthIcon, "TranslationZ", binding.fourthIcon.getTranslationZ(), Dimens.translationFor(ms), 100));
    }

    @Override
    public Completable animatePulse() {
        return Completable.create(this::runPulseAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the dialog reference so resetPinChallenge becomes a no-op after detach.
        pinChallenge = null;
        super.onDetachedFromWindow();
    }

    public void setPayButtonProgressState(boolean show) {
        if(payButtonAnimating) { return; }
        // Cancelling ends the previous scale's Completable through onAnimationEnd, and the new
        // scale starts from the current size. Its subscription is not kept.
        if(scaleAnimator != null) { scaleAnimator.cancel(); }

        showPayButtonProgress(show).subscribe();
    }

    public void setPaymentConnection(PaymentConnection paymentConnection) {
        // Hands the connection to the presenter, which replaces any earlier event subscription.
        viewModel.attachPaymentConnection(paymentConnection);
    }

    @Override
    public String getScreenName() {
        return "betalning - välj kort";
    }


}
