/*
 * Contract for a start guide content screen, letting callers switch it between loading, message,
 * commitment, not-authenticated and hidden states, route clicks and go home.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.view.View;

import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.base.view.ViewHost;

interface ContentView extends ViewHost {
    void showSpinner();

    void showMessage(String message);

    void onViewClicked(View view);

    void navigateToHome();

    void showCustomerCommitment(CustomerCommitment customerCommitment);

    void showNotAuthenticated();

    void hideContent();
}
