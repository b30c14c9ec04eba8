package se.raldera.raldera.ui.content.startguide;

import android.content.Context;

import f.a.a_2;

/**
 * Builds a new StartGuidePresenter on every get(), taking the context from contextProvider each
 * time; nothing is cached.
 */
public final class StartGuidePresenterFactory implements a_2 {
    private final a_2<Context> contextProvider;

    public StartGuidePresenterFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StartGuidePresenter get() {
        return newInstance(contextProvider.get());
    }

    public static StartGuidePresenterFactory create(a_2<Context> contextProvider) {
        return new StartGuidePresenterFactory(contextProvider);
    }

    public static StartGuidePresenter newInstance(Context context) {
        return new StartGuidePresenter(context);
    }
}
