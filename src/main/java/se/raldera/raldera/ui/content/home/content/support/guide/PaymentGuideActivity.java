/*
 * Shows a four-page swipe guide on paying inside the activity's content container. The guide is
 * fully set up in onCreate, with the pager first and then the pages in display order, before it is
 * handed to the container. The image on the third page depends on the customer commitment read
 * from secure storage, with a separate image for private customers.
 */
package se.raldera.raldera.ui.content.home.content.support.guide;

import static se.raldera.raldera.ui.custom.swipeguide.SwipeGuideView.IndicatorType.DOT;

import android.os.Bundle;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.SupportGuideBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.custom.ContentContainer;
import se.raldera.raldera.ui.custom.swipeguide.SwipeGuideView;

/**
 * Activity to show the guide for how to pay
 */
public class PaymentGuideActivity extends BaseActivity<SupportGuideBinding, PaymentGuideViewModel>
    implements ViewHost {

  private SwipeGuideView guideView;

  @Override
  public ContentContainer getContentContainer() {
    return binding != null ? binding.container : null;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponent().injectPaymentGuide(this);
    initBinding(R.layout.activity_payment_guide, savedInstanceState);
    setContentContainer(binding.container);

    guideView = new SwipeGuideView(this, "support - hur betalar jag - ");

    guideView.setShouldImagesHaveSameSize(true);
    guideView.dismiss();
    guideView.initPager(getSupportFragmentManager());
    // This is the default image for the third page, despite the variable name. It is replaced
    // below only when the stored commitment is PRIVATE; any other value keeps it.
    int secondImage = R.drawable.img_connect;

    if(CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(this)) == CustomerCommitment.PRIVATE) {
      secondImage = R.drawable.img_connect_private;
    }

    // Pages are shown in the order they are added here. All four use dot indicators.
    guideView.addPage(R.layout.content_payment_guide_a, R.drawable.img_how_to_pay_1, DOT);
    guideView.addPage(R.layout.content_payment_guide_b, R.drawable.img_how_to_pay_3, DOT);
    guideView.addPage(R.layout.content_payment_guide_c, secondImage, DOT);
    guideView.addPage(R.layout.content_payment_guide_d, R.drawable.img_how_to_pay_5, DOT);

    binding.container.setCurrentContentView(guideView);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
