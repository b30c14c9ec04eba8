package se.raldera.raldera.ui.content.payment.confirm;

import android.content.Context;

import f.a.a_2;

/**
 * Builds a new PaymentConfirmPresenter from the supplied context on every get(). Nothing is cached
 * between calls.
 */
public final class PaymentConfirmPresenterFactory implements a_2 {

    private final a_2<Context> contextProvider;

    public PaymentConfirmPresenterFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentConfirmPresenterFactory create(a_2<Context> contextProvider) {
        return new PaymentConfirmPresenterFactory(contextProvider);
    }

    @Override
    public PaymentConfirmPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentConfirmPresenter newInstance(Context context) {
        return new PaymentConfirmPresenter(context);
    }
}
