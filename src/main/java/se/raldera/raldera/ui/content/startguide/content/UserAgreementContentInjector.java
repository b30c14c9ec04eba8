/*
 * Assigns a ContainerManager to the package-private navigator field of a UserAgreementContent,
 * which navigates back with it after an answer.
 */
package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.container.ContainerManager;

public final class UserAgreementContentInjector {
  public static void bindNavigator(
      UserAgreementContent instance, ContainerManager navigator) {
    instance.navigator = navigator;
  }
}
