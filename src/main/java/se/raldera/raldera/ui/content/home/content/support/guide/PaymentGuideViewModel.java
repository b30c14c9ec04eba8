/*
 * A stateless view model for the payment guide. The Context argument is dropped, and state saving
 * and restoring only defer to BaseViewModel, so nothing extra survives recreation.
 */
package se.raldera.raldera.ui.content.home.content.support.guide;

import android.content.Context;
import android.os.Bundle;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class PaymentGuideViewModel extends BaseViewModel implements ViewModel {

  public PaymentGuideViewModel(Context context) {
  }

  @Override
  public void onSaveState(Bundle outState) {
    super.onSaveState(outState);
  }

  @Override
  public void onRestoreState(Bundle savedInstanceState) {
    super.onRestoreState(savedInstanceState);
  }
}
