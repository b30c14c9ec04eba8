package se.raldera.raldera.ui.content.startguide.content.bankid;

import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Auth screen contract: messages, loading state, shown commitment, return to start and leaving the screen.
 */
public interface CustomerAuthView extends ViewHost {

    void showMessage(String message);

    void navigateToStart();

    void showCommitment(CustomerCommitment customerCommitment);

    void hideLoading();

    void exitView();
}
