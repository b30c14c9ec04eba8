package se.raldera.raldera.ui.content.card;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() builds a new CardViewModel, reading the context from the provider at that moment.
 */
public final class CardViewModelProvider implements Provider<CardViewModel> {

    private final Provider<Context> contextProvider;

    public CardViewModelProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CardViewModel get() {
        return new CardViewModel(contextProvider.get());
    }

    public static CardViewModelProvider create(Provider<Context> contextProvider) {
        return new CardViewModelProvider(contextProvider);
    }
}
