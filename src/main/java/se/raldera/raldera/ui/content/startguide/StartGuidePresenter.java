/*
 * View model for the start guide activity that adds no behaviour. The constructor ignores its
 * Context, and saving and restoring state only delegate to BaseViewModel.
 */
package se.raldera.raldera.ui.content.startguide;

import android.content.Context;
import android.os.Bundle;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class StartGuidePresenter extends BaseViewModel implements ViewModel {

    public StartGuidePresenter(Context context) {

    }

    @Override public void onSaveState(Bundle savedInstance) {
        super.onSaveState(savedInstance);
    }

    @Override public void onRestoreState(Bundle savedInstance) {
        super.onRestoreState(savedInstance);
    }
}
