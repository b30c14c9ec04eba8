package se.raldera.raldera.ui.content.home.bankid;

import android.content.Context;

import f.a.a_2;

/**
 * Each get() builds a new BankIdLoginPresenter from the current contextProvider value, and no
 * instance is kept between calls.
 */
public final class ChangePinQrViewFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public ChangePinQrViewFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ChangePinQrViewFactory create(a_2<Context> contextProvider) {
        return new ChangePinQrViewFactory(contextProvider);
    }

    public static BankIdLoginPresenter newInstance(Context context) {
        return new BankIdLoginPresenter(context);
    }

    @Override
    public BankIdLoginPresenter get() {
        return newInstance(contextProvider.get());
    }
}
