package se.raldera.raldera.ui.content.payment.progress;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * View-side calls for the payment progress screen: show the error, clear and shake the token
 * input, and toggle loading.
 */
public interface PaymentProgressContract extends ViewHost {
    void showError ();
    void clearAndShakeInput();
    void setIsLoading(boolean isLoading);
}
