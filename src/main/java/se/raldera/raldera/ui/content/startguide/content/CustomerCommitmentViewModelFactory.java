package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import f.a.a_2;

/**
 * Creates a new CustomerCommitmentViewModel on every get(), reading the context provider each
 * time.
 */
public final class CustomerCommitmentViewModelFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public CustomerCommitmentViewModelFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerCommitmentViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static CustomerCommitmentViewModelFactory create(a_2<Context> contextProvider) {
    return new CustomerCommitmentViewModelFactory(contextProvider);
  }

  public static CustomerCommitmentViewModel newInstance(Context context) {
    return new CustomerCommitmentViewModel(context);
  }
}
