/*
 * Renders the support card and turns the view model's loaded contact details into Android intents
 * for the browser, the dialer, an email chooser and the payment guide screen. Setup happens when
 * the view is attached to the window, not in initView: injection, layout inflation and blur, in
 * that order. Each link or contact action reads its value from the view model and does nothing
 * while that value is still null, which stays the case until the content load succeeds.
 */
package se.raldera.raldera.ui.content.home.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.HomeCardBindingBase;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideActivity;
import se.raldera.raldera.ui.content.payment.PaymentActivity;

public class SupportView extends BaseView<HomeCardBindingBase, SupportViewModel> implements SupportContract
{

    public static String TAG10 = SupportView.class.getSimpleName();

    public SupportView(Context context)
    {
        super(context);
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void openAboutUrl()
    {
        String url = viewModel.aboutUrl.get();
        if (url == null) return;
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        getActivity().startActivity(myIntent);
    }

    @Override
    public void openFaqUrl()
    {
        String url = viewModel.faqUrl.get();
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(intent);
    }

    @Override
    public void disableClickable()
    {
        // Disables the second button before leaving, so it cannot be tapped again during the back
        // navigation.
        binding.secondButton.setClickable(false);
        navigationHelper.navigateBack();
    }

    @Override
    public void openPaymentGuide(View view) {
        Intent paymentGuideIntent =  new Intent(getContext(), PaymentGuideActivity.class);
        getContext().startActivity(paymentGuideIntent);
    }

    @Override
    public void dialSupportPhone()
    {
        String phone = viewModel.supportPhone.get();
        if (phone == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        getActivity().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Injection precedes initBinding so the injected members are in place before the layout is
        // bound.
        getComponent().inject(this);
        initBinding(R.layout.content_support, null);
        applyBlur(binding.blurView);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Inside PaymentActivity the inflated children are kept on detach. Elsewhere they are
        // removed, and the next attach inflates the layout again.
        if (getActivity() instanceof PaymentActivity) {
            return;
        }
        removeAllViews();
    }

    @Override
    public void sendSupportEmail()
    {
        String email = viewModel.supportEmail.get();

        if (email == null) return;

        // fromParts builds the mailto URI from the raw address, and ACTION_SENDTO with a mailto
        // URI restricts the choices to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));

        getActivity().startActivity(Intent.createChooser(intent, getResources().getString(R.string.support_intent_chooser_text)));

    }

    @Override
    public String getScreenName()
    {
        return "support";
    }
}
