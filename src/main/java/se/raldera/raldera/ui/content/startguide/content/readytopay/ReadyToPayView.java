/*
 * Host calls the ready-to-pay presenter uses to start or stop fades and close.
 */
package se.raldera.raldera.ui.content.startguide.content.readytopay;

import se.raldera.raldera.ui.base.view.ViewHost;

interface ReadyToPayView extends ViewHost {

    void disposeAnimations();

    void close();
    void playFadeOut();
}
