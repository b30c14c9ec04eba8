/*
 * Static setters that assign a view model and a ContainerManager directly to the matching fields
 * of a given BaseView instance.
 */
package se.raldera.raldera.ui.base.fragment;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.container.ContainerManager;

/**
 * Fills the members of a BaseView for the view component.
 */
public final class BaseViewBinder {
    /**
     * Private, so the class is used only through its static methods.
     */
    private BaseViewBinder() {
    }

    public static void setViewModel(BaseView instance, BaseViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setNavigationHelper(BaseView instance, ContainerManager navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }
}
