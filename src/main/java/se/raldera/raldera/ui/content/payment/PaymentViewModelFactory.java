/*
 * Provider that builds a new PaymentViewModel on each get(), passing a context fetched from the
 * context provider at that call; the static newInstance does the same without a provider.
 */
package se.raldera.raldera.ui.content.payment;

import android.content.Context;

import javax.inject.Provider;

public final class PaymentViewModelFactory implements Provider {
    private final Provider<Context> contextProvider;

    public PaymentViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentViewModelFactory create(Provider<Context> contextProvider) {
        return new PaymentViewModelFactory(contextProvider);
    }

    public static PaymentViewModel newInstance(Context context) {
        return new PaymentViewModel(context);
    }

    @Override
    public PaymentViewModel get() {
        return newInstance(contextProvider.get());
    }
}
