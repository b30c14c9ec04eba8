package se.raldera.raldera.ui.content.home.logout;

import android.content.Context;

import f.a.a_2;

/**
 * Each get() returns a new LogoutViewModel built from contextProvider.get(), and nothing is cached
 * between calls.
 */
public final class MenuViewModelFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public MenuViewModelFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MenuViewModelFactory create(a_2<Context> contextProvider) {
        return new MenuViewModelFactory(contextProvider);
    }

    public static LogoutViewModel newInstance(Context context) {
        return new LogoutViewModel(context);
    }

    @Override
    public LogoutViewModel get() {
        return newInstance(contextProvider.get());
    }
}
