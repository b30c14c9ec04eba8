/*
 * Provider that builds a PaymentWaitingPresenter. It takes a Context from the wrapped Provider on
 * every get call, so each call returns a new presenter instance.
 */
package se.raldera.raldera.ui.content.payment.waiting;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PaymentWaitingPresenterFactory implements Provider {

    private final Provider<Context> contextProvider;

    public PaymentWaitingPresenterFactory(Provider<Context> context) {
        this.contextProvider = context;
    }


    @Override
    public PaymentWaitingPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentWaitingPresenterFactory create(Provider<Context> context) {
        return new PaymentWaitingPresenterFactory(context);
    }

    /**
     * Builds a presenter straight from a Context, with no Provider involved.
     */
    public static PaymentWaitingPresenter newInstance(Context context) {
        return new PaymentWaitingPresenter(context);
    }
}
