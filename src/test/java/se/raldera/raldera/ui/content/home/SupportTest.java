/*
 * Checks Home's support view: the dashboard's close image opens it, and its status text and
 * contact rows appear once the dynamic content has loaded. The test taps those rows by their shown
 * text and checks the intents they start: dial, e-mail, two web pages and the payment guide.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeCardBindingBase;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideActivity;
import se.raldera.raldera.ui.content.home.support.SupportView;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends HomeTestBase {

    /**
     * Finds a TextView whose whole text equals the given text. contentEquals also works on styled
     * CharSequences. It fails with the text in the message when no view shows it.
     */
    private static View shown(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("no view shows " + text, view);
        return view;
    }

    /** Support's contacts come from the dynamic content; it opens the links, the dialler, e-mail and the payment guide. */
    @Test
    public void supportOpensContactsAndThePaymentGuide() {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        HomeActivity home = startApp();
        HomeItemBinding dashboard = binding(home.getContentContainer().getCurrentContentView());
        // The row binding's close image opens support on top of the dashboard.
        click(dashboard.rowBinding.closeImage);
        SupportView support = (SupportView) top(home);
        HomeCardBindingBase view = binding(support);
        // The status text arrives asynchronously, so the wait ends only when that exact text is
        // shown.
        TestBackend.idleUntil("the status", () -> "Alla tjänster fungerar normalt.".contentEquals(view.titleView.getText()));

        click(shown(support, "Ring kundtjänst"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0100-000000", dial.getDataString());
        click(shown(support, "Skicka e-post"));
        // The e-mail intent is carried inside the started intent's EXTRA_INTENT, as a chooser
        // does, and its scheme-specific part is the address without the scheme.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@payments.example", mail.getData().getSchemeSpecificPart());
        click(shown(support, "Om appen"));
        assertEquals("https://payments.example/about", shadowOf(home).getNextStartedActivity().getDataString());
        click(shown(support, "Vanliga frågor"));
        assertEquals("https://payments.example/faq", shadowOf(home).getNextStartedActivity().getDataString());

        // The second button closes support. After settle, the top of Home is its content view
        // again.
        click(view.secondButton);
        settle();
        assertSame(home.getContentContainer().getCurrentContentView(), top(home));

        // The status frame opens support too; its button opens the guide.
        click(dashboard.overlayLayout);
        // The guide button is found by its type, FloatingActionButton, in the support view opened
        // from the status frame.
        View guideButton = find(top(home), v -> v instanceof com.google.android.material.floatingactionbutton.FloatingActionButton);
        click(guideButton);
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        BaseActivity<?, ?> guide = (BaseActivity<?, ?>) start(guideIntent);
        ViewPager pager = (ViewPager) find(guide.getContentContainer(), v -> v instanceof ViewPager);
        // The payment guide's pager has four pages.
        assertEquals(4, pager.getAdapter().getCount());
    }
}
