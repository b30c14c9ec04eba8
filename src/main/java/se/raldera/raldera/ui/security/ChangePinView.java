/*
 * The view contract whose onPinSaved ChangePinPresenter calls after a successful save.
 */
package se.raldera.raldera.ui.security;

import se.raldera.raldera.ui.base.view.ViewHost;

interface ChangePinView extends ViewHost {

    public void onPinSaved();

}
