/*
 * Provider that creates a new LogoutViewModel on every get(), passing whatever context the
 * injected context provider returns at that moment.
 */
package se.raldera.raldera.ui.content.home.logout;

import android.content.Context;

import javax.inject.Provider;

public final class MenuViewModelFactory implements Provider {
    private final Provider<Context> contextProvider;

    public MenuViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MenuViewModelFactory create(Provider<Context> contextProvider) {
        return new MenuViewModelFactory(contextProvider);
    }

    /**
     * Static entry point, so callers can build the model without a provider.
     */
    public static LogoutViewModel newInstance(Context context) {
        return new LogoutViewModel(context);
    }

    @Override
    public LogoutViewModel get() {
        return newInstance(contextProvider.get());
    }
}
