package se.raldera.raldera.ui.content.startguide.content.readytopay;

import android.content.Context;

import f.a.a_2;

/**
 * Creates a new ReadyToPayPresenter on every get(), reading the context provider each time.
 */
public final class ReadyToPayPresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public ReadyToPayPresenterFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadyToPayPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ReadyToPayPresenterFactory create(a_2<Context> contextProvider) {
    return new ReadyToPayPresenterFactory(contextProvider);
  }

  public static ReadyToPayPresenter newInstance(Context context) {
    return new ReadyToPayPresenter(context);
  }
}
