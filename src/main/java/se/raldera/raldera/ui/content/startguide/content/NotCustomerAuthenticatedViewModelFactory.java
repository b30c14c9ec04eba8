/*
 * Builds NotCustomerAuthenticatedViewModel instances from an injected Context provider. Each get
 * call resolves the context again and returns a new view model; create and newInstance are static
 * entry points for the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import javax.inject.Provider;

public final class NotCustomerAuthenticatedViewModelFactory implements Provider {
  private final Provider<Context> contextProvider;

  public NotCustomerAuthenticatedViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotCustomerAuthenticatedViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static NotCustomerAuthenticatedViewModelFactory create(Provider<Context> contextProvider) {
    return new NotCustomerAuthenticatedViewModelFactory(contextProvider);
  }

  public static NotCustomerAuthenticatedViewModel newInstance(Context context) {
    return new NotCustomerAuthenticatedViewModel(context);
  }
}
