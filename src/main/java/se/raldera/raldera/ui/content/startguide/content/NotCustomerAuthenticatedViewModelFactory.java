package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import f.a.a_2;

/**
 * Creates a new NotCustomerAuthenticatedViewModel on every get(), reading the context provider
 * each time.
 */
public final class NotCustomerAuthenticatedViewModelFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public NotCustomerAuthenticatedViewModelFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotCustomerAuthenticatedViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static NotCustomerAuthenticatedViewModelFactory create(a_2<Context> contextProvider) {
    return new NotCustomerAuthenticatedViewModelFactory(contextProvider);
  }

  public static NotCustomerAuthenticatedViewModel newInstance(Context context) {
    return new NotCustomerAuthenticatedViewModel(context);
  }
}
