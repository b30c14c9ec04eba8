/*
 * Provides the ContainerManager.getInstance() result without any module instance, because
 * AppModule.getContainerManager is static. A null result makes provideSession throw.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.ui.container.ContainerManager;

public final class AppSessionFactory implements javax.inject.Provider<ContainerManager> {
  @Override
  public ContainerManager get() {
    return provideSession();
  }

  public static ContainerManager provideSession() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.getContainerManager());
  }
}
