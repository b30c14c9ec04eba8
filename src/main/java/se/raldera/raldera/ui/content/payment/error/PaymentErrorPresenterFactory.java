package se.raldera.raldera.ui.content.payment.error;

import android.content.Context;

import f.a.a_2;

/**
 * get() builds a new PaymentErrorPresenter from the supplied context source on every call. No
 * instance is cached or shared.
 */
@SuppressWarnings("all")
public final class PaymentErrorPresenterFactory implements a_2 {

    private final a_2<Context> contextProvider;

    public PaymentErrorPresenterFactory(a_2<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public PaymentErrorPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentErrorPresenterFactory create(a_2<Context> context) {
        return new PaymentErrorPresenterFactory(context);
    }

    public static PaymentErrorPresenter newInstance(Context context) {
        return new PaymentErrorPresenter(context);
    }
}
