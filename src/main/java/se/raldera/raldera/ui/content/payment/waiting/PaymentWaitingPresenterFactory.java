package se.raldera.raldera.ui.content.payment.waiting;

import android.content.Context;

import f.a.a_2;

/**
 * get() builds a new PaymentWaitingPresenter from the supplied context source on every call.
 * Instances are not shared.
 */
@SuppressWarnings("all")
public final class PaymentWaitingPresenterFactory implements a_2 {

    private final a_2<Context> contextProvider;

    public PaymentWaitingPresenterFactory(a_2<Context> context) {
        this.contextProvider = context;
    }


    @Override
    public PaymentWaitingPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentWaitingPresenterFactory create(a_2<Context> context) {
        return new PaymentWaitingPresenterFactory(context);
    }

    public static PaymentWaitingPresenter newInstance(Context context) {
        return new PaymentWaitingPresenter(context);
    }
}
