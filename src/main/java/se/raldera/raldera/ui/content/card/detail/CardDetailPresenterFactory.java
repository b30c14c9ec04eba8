/*
 * Supplies CardDetailPresenter instances for injection. Each get() pulls a Context and a
 * StatusNetworkConnection from the two providers and builds a new presenter through newInstance,
 * so no instance is cached or shared. create wraps the two providers in a factory, and newInstance
 * can be called directly when both values are already at hand.
 */
package se.raldera.raldera.ui.content.card.detail;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class CardDetailPresenterFactory implements Provider<CardDetailPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<StatusNetworkConnection> repositoryProvider;

    public CardDetailPresenterFactory(Provider<Context> contextProvider, Provider<StatusNetworkConnection> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CardDetailPresenter get() {
        return newInstance(contextProvider.get(), repositoryProvider.get());
    }

    public static CardDetailPresenterFactory create(Provider<Context> contextProvider, Provider<StatusNetworkConnection> repositoryProvider) {
        return new CardDetailPresenterFactory(contextProvider, repositoryProvider);
    }

    /** Proxies {@link CardDetailPresenter#CardDetailPresenter(Context, StatusNetworkConnection)}. */
    public static CardDetailPresenter newInstance(Context context, StatusNetworkConnection repository) {
        return new CardDetailPresenter(context, repository);
    }
}
