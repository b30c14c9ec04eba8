/*
 * Screen operations the dynamic content presenter calls: start the next activity and close this
 * one, show an error, or handle a user prompt with a cancel callback.
 */
package se.raldera.raldera.ui.dynamiccontent;

import android.content.Intent;

import se.raldera.raldera.connectivity.LinkNavigator;
import se.raldera.raldera.data.model.UserPrompt;
import se.raldera.raldera.ui.base.view.ViewHost;

interface DynamicContentContract extends ViewHost {

    void startActivityAndFinish(Intent nextIntent);

    void showError(String s);

    void handlePrompt(UserPrompt dynamicContentPrompt, LinkNavigator.CancelCallback callback);
}
