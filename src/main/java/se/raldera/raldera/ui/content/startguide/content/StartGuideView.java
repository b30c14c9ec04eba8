package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Start guide content that its view model can close or continue from.
 */
interface StartGuideView extends ViewHost {
    void close();

    void onContinueClicked();
}
