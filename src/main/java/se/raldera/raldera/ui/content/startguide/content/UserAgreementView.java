/*
 * Lets UserAgreementPresenter scroll its view to the end and report the user's answer.
 */
package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.base.view.ViewHost;

interface UserAgreementView extends ViewHost {
    void scrollToBottom();

    void onAgreementResult(boolean accepted);
}
