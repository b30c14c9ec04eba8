/*
 * Sets BaseActivity's protected view model and navigation helper from outside the instance, using
 * shared package access.
 */
package se.raldera.raldera.ui.base;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.container.ContainerManager;

/**
 * Fills the members of a BaseActivity for the activity component.
 */
public final class ActivityBinder {
    private ActivityBinder() {
    }

    public static void setViewModel(BaseActivity instance, BaseViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    /**
     * Must run before BaseActivity.setContentContainer, which calls into this helper.
     */
    public static void setNavigationHelper(BaseActivity instance, ContainerManager navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }
}
