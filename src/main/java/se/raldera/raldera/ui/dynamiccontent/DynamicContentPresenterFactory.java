/*
 * A Provider that builds a new DynamicContentPresenter on every get(), drawing the context and
 * repository from their providers at that moment; create and newInstance are static shortcuts for
 * building the factory or a presenter directly.
 */
package se.raldera.raldera.ui.dynamiccontent;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.ContentRepository;

public final class DynamicContentPresenterFactory implements Provider<DynamicContentPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentRepository> repositoryProvider;

  public DynamicContentPresenterFactory(Provider<Context> contextProvider,
      Provider<ContentRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DynamicContentPresenter get() {
    // Each call asks both providers again, so no presenter or dependency is cached here.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static DynamicContentPresenterFactory create(Provider<Context> contextProvider,
      Provider<ContentRepository> repositoryProvider) {
    return new DynamicContentPresenterFactory(contextProvider, repositoryProvider);
  }

  public static DynamicContentPresenter newInstance(Context context, ContentRepository repository) {
    return new DynamicContentPresenter(context, repository);
  }
}
