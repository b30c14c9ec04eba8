/*
 * Provider that builds a PaymentErrorPresenter. It takes a Context from the wrapped Provider on
 * every get call, so each call returns a new presenter.
 */
package se.raldera.raldera.ui.content.payment.error;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PaymentErrorPresenterFactory implements Provider {

    private final Provider<Context> contextProvider;

    public PaymentErrorPresenterFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public PaymentErrorPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentErrorPresenterFactory create(Provider<Context> context) {
        return new PaymentErrorPresenterFactory(context);
    }

    /**
     * Builds a presenter straight from a Context without going through a Provider.
     */
    public static PaymentErrorPresenter newInstance(Context context) {
        return new PaymentErrorPresenter(context);
    }
}
