package se.raldera.raldera.ui.content.startguide.content;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Start guide content that the host can show or hide.
 */
interface StartGuideView extends ViewHost {
    void showContent();

    void hideContent();
}
