/*
 * Hosts the home screen and chooses its first content view from launch extras, showing either the
 * home dashboard or a PIN-setting view. The PIN view is handed an observable; subscribing to it
 * replaces the PIN view with the dashboard. On each resume, if the dashboard is showing, its
 * presenter rechecks and reloads card data and status. Back presses go to the navigation helper
 * first.
 */
package se.raldera.raldera.ui.content.home;

import android.content.Intent;
import android.os.Bundle;

import rx.Subscriber;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.binding.ContentContainerBaseBinding;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

public class HomeActivity extends BaseActivity<ContentContainerBaseBinding, HomeViewModel>
    implements ViewHost {

  @Override
  public ContentContainer getContentContainer() {
    return binding != null ? binding.container : null;
  }

  @Override
  public void onBackPressed() {
    if (navigationHelper.canGoBack()) {
      navigationHelper.navigateBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponent().injectHome(this);
    initBinding(R.layout.activity_home, savedInstanceState);
    setContentContainer(binding.container);

    final Intent intent = getIntent();
    final boolean targetSetPin = intent.getBooleanExtra("TARGET_SET_PIN", false);
    final boolean forcePinChange = intent.getBooleanExtra("FORCE_PIN_CHANGE", false);
    final boolean forgotPinUpdate = intent.getBooleanExtra("FORGOT_PIN_UPDATE", false);
    final BaseView contentView;

    // Extras default to false when absent. Example: TARGET_SET_PIN true and FORCE_PIN_CHANGE false
    // opens the dashboard, with its banner only if FORGOT_PIN_UPDATE is also true. Any other mix,
    // including a launch with no extras, shows the PIN view.
    if(targetSetPin && !forcePinChange) {
      if (forgotPinUpdate) {
        contentView = new HomeContent(HomeActivity.this, true);
      } else {
        contentView = new HomeContent(HomeActivity.this);
      }
    } else {
      // User needs to set a PIN code to continue
      contentView = new SetPinFragment(HomeActivity.this, false, true, rx.Observable.create(this::showHomeContent));
    }
    binding.container.setCurrentContentView(contentView);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // If the dashboard's presenter is not a PaymentPresenter, the failure is logged and all three
    // reloads are skipped.
    if (contentContainer.getCurrentContentView() instanceof HomeContent) {
      // Need to check if card information is set.
      try {
        final HomeContent homeContent = (HomeContent) contentContainer.getCurrentContentView();
        ((PaymentPresenter)homeContent.getmViewModel()).checkCardInformation();
        ((PaymentPresenter)homeContent.getmViewModel()).loadCardInformation();
        ((PaymentPresenter)homeContent.getmViewModel()).loadStatus();
      } catch (ClassCastException e) {
        AppLogger.logInfo(getScreenName(), "Failed cast to HomeViewContent");
      }
    }
  }

  /**
   * The subscriber argument is not used; the new dashboard is built without the banner.
   */
  private void showHomeContent(Subscriber completable) {
    contentContainer.replaceCurrentContentView(new HomeContent(HomeActivity.this));
  }

  public String getScreenName() {
    return "startsida";
  }
}
