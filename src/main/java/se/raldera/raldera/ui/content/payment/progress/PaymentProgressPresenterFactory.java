/*
 * Provider that builds a PaymentTokenPresenter. It takes a Context from the wrapped Provider on
 * every get call, so each call returns a new presenter instance.
 */
package se.raldera.raldera.ui.content.payment.progress;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PaymentProgressPresenterFactory implements Provider {

    private final Provider<Context> contextProvider;

    public PaymentProgressPresenterFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public PaymentTokenPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentProgressPresenterFactory create(Provider<Context> context) {
        return new PaymentProgressPresenterFactory(context);
    }

    /**
     * Builds a presenter straight from a Context, with no Provider involved.
     */
    public static PaymentTokenPresenter newInstance(Context context) {
        return new PaymentTokenPresenter(context);
    }
}
