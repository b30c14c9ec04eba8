package se.raldera.raldera.di.provider;

import android.content.Context;

/**
 * Supplies the context of the BaseView wrapped by a ViewModule, read again on every get().
 */
public final class ViewContextFactory implements f.a.a_2<Context> {
  private final ViewModule module;

  public ViewContextFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ViewContextFactory create(ViewModule module) {
    return new ViewContextFactory(module);
  }

  public static Context provideContext(ViewModule instance) {
    return d.a.b_2.d(instance.getContext());
  }
}
