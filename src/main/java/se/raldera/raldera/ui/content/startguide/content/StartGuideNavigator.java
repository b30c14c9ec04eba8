/*
 * Lets the commitment view model send the user home.
 */
package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.base.view.ViewHost;

interface StartGuideNavigator extends ViewHost {
    void navigateToHome();
}
