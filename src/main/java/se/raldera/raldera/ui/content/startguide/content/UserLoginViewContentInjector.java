/*
 * Assigns a ContainerManager to the package-private navigator field of a UserLoginViewContent,
 * which uses it to add agreement and commitment screens.
 */
package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.container.ContainerManager;

public final class UserLoginViewContentInjector {
  public static void bindNavigator(
      UserLoginViewContent instance, ContainerManager navigator) {
    instance.navigator = navigator;
  }
}
