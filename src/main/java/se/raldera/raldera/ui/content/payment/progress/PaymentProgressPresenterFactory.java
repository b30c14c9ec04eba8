package se.raldera.raldera.ui.content.payment.progress;

import android.content.Context;

import f.a.a_2;

/**
 * get() builds a new PaymentTokenPresenter from the context source on each call. No instance is
 * kept between calls.
 */
@SuppressWarnings("all")
public final class PaymentProgressPresenterFactory implements a_2 {

    private final a_2<Context> contextProvider;

    public PaymentProgressPresenterFactory(a_2<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public PaymentTokenPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentProgressPresenterFactory create(a_2<Context> context) {
        return new PaymentProgressPresenterFactory(context);
    }

    public static PaymentTokenPresenter newInstance(Context context) {
        return new PaymentTokenPresenter(context);
    }
}
