/*
 * Builds CustomerCommitmentViewModel instances from an injected Context provider. Each get call
 * resolves the context anew and returns a new view model; create and newInstance are the static
 * entry points for the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import javax.inject.Provider;

public final class CustomerCommitmentViewModelFactory implements Provider {
  private final Provider<Context> contextProvider;

  public CustomerCommitmentViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerCommitmentViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static CustomerCommitmentViewModelFactory create(Provider<Context> contextProvider) {
    return new CustomerCommitmentViewModelFactory(contextProvider);
  }

  public static CustomerCommitmentViewModel newInstance(Context context) {
    return new CustomerCommitmentViewModel(context);
  }
}
