package se.raldera.raldera.ui.content.home.support;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.ContentRepository;

/**
 * Each get() creates a new SupportViewModel. The ContentRepository from remoteProvider becomes the
 * view model's statusRepository.
 */
public final class SupportViewModelFactory implements a_2 {
    private final a_2<Context> contextProvider;

    private final a_2<ContentRepository> remoteProvider;

    public SupportViewModelFactory(a_2<Context> contextProvider, a_2<ContentRepository> remoteProvider) {
        this.contextProvider = contextProvider;
        this.remoteProvider = remoteProvider;
    }

    public static SupportViewModelFactory create(a_2<Context> contextProvider, a_2<ContentRepository> remoteProvider) {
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
