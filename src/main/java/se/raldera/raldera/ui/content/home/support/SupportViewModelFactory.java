/*
 * Provider that creates a new SupportViewModel on each get(), pulling a context and a
 * ContentRepository from their own providers at call time. The static newInstance performs the
 * same construction without a provider, and create wraps the two providers in a factory instance.
 */
package se.raldera.raldera.ui.content.home.support;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.ContentRepository;

public final class SupportViewModelFactory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<ContentRepository> remoteProvider;

    public SupportViewModelFactory(Provider<Context> contextProvider, Provider<ContentRepository> remoteProvider) {
        this.contextProvider = contextProvider;
        this.remoteProvider = remoteProvider;
    }

    public static SupportViewModelFactory create(Provider<Context> contextProvider, Provider<ContentRepository> remoteProvider) {
        return new SupportViewModelFactory(contextProvider, remoteProvider);
    }

    public static SupportViewModel newInstance(Context context, ContentRepository contentRepository) {
        return new SupportViewModel(context, contentRepository);
    }

    @Override
    public SupportViewModel get() {
        return newInstance(contextProvider.get(), remoteProvider.get());
    }
}
