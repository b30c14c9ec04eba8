/*
 * Provider that builds a new StartGuidePresenter on every get(), taking the Context from the
 * wrapped provider. create and newInstance are static shortcuts for the factory and the presenter.
 */
package se.raldera.raldera.ui.content.startguide;

import android.content.Context;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, while get() narrows its return through a covariant override.
 */
public final class StartGuidePresenterFactory implements Provider {
    private final Provider<Context> contextProvider;

    public StartGuidePresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StartGuidePresenter get() {
        return newInstance(contextProvider.get());
    }

    public static StartGuidePresenterFactory create(Provider<Context> contextProvider) {
        return new StartGuidePresenterFactory(contextProvider);
    }

    public static StartGuidePresenter newInstance(Context context) {
        return new StartGuidePresenter(context);
    }
}
