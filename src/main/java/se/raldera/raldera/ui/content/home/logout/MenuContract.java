/*
 * Declares the back and settings callbacks a menu view exposes to its host.
 */
package se.raldera.raldera.ui.content.home.logout;

import se.raldera.raldera.ui.base.view.ViewHost;

public interface MenuContract extends ViewHost {
    void onBack();
    void onSettingsSelected();
}
