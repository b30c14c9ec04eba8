package se.raldera.raldera.ui.content.card;

import android.content.Context;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

/**
 * View model of CardActivity. The card details view has its own presenter, so this one holds no
 * state, and the context passed in is not kept.
 */
public class CardViewModel extends BaseViewModel implements ViewModel {

    public CardViewModel(Context context) {
    }
}
