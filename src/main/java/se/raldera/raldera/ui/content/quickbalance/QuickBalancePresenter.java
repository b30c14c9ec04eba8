/*
 * Activity-level presenter for the quick balance screen. It keeps no state of its own, and its
 * save and restore hooks only pass the Bundle on to BaseViewModel.
 */
package se.raldera.raldera.ui.content.quickbalance;

import android.content.Context;
import android.os.Bundle;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class QuickBalancePresenter extends BaseViewModel
                                         implements ViewModel
{
    public QuickBalancePresenter(Context context) { }

    @Override
    public void onSaveState(Bundle state) {
        super.onSaveState(state);
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
    }
}
