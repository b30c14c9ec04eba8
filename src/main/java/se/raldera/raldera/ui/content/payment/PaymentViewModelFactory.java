package se.raldera.raldera.ui.content.payment;

import android.content.Context;

import f.a.a_2;

/**
 * Each get() makes a new PaymentViewModel from contextProvider.get(), and no instance is shared
 * between calls.
 */
public final class PaymentViewModelFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public PaymentViewModelFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentViewModelFactory create(a_2<Context> contextProvider) {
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
