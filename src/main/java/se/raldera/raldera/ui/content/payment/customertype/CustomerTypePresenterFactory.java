package se.raldera.raldera.ui.content.payment.customertype;

import android.content.Context;

import javax.inject.Provider;

/**
 * Supplies CustomerTypePresenter instances to dependency injection; each get() resolves a Context
 * and builds a new presenter through newInstance.
 */
public final class CustomerTypePresenterFactory implements Provider<CustomerTypePresenter> {
  private final Provider<Context> contextProvider;

  public CustomerTypePresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerTypePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static CustomerTypePresenterFactory create(Provider<Context> contextProvider) {
    return new CustomerTypePresenterFactory(contextProvider);
  }

  public static CustomerTypePresenter newInstance(Context context) {
    return new CustomerTypePresenter(context);
  }
}
