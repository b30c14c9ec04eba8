/*
 * Supplies PaymentConfirmPresenter instances for injection.
 */
package se.raldera.raldera.ui.content.payment.confirm;

import android.content.Context;

import javax.inject.Provider;

public final class PaymentConfirmPresenterFactory implements Provider {

    private final Provider<Context> contextProvider;

    public PaymentConfirmPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentConfirmPresenterFactory create(Provider<Context> contextProvider) {
        return new PaymentConfirmPresenterFactory(contextProvider);
    }

    @Override
    public PaymentConfirmPresenter get() {
        // Each call takes a fresh Context from the provider and builds a new presenter. The
        // Context must be an Activity for the presenter's constructor.
        return newInstance(contextProvider.get());
    }

    public static PaymentConfirmPresenter newInstance(Context context) {
        return new PaymentConfirmPresenter(context);
    }
}
