/*
 * Hosting activity for the quick balance flow. onCreate injects its dependencies, inflates the
 * layout, registers its content container and shows QuickBalanceCardsFragment as the first
 * content. Back presses step back through the navigation helper while it can go back, and only
 * then fall through to the default behavior.
 */
package se.raldera.raldera.ui.content.quickbalance;

import android.os.Bundle;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ContentContainerBinding3;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsFragment;
import se.raldera.raldera.ui.custom.ContentContainer;

public class QuickBalanceActivity extends BaseActivity<ContentContainerBinding3, QuickBalancePresenter>
        implements ViewHost
{
    @Override
    public ContentContainer getContentContainer() {
        // Null until initBinding has run in onCreate.
        return binding != null ? binding.contentContainer: null;
    }

    @Override
    public void onBackPressed() {
        if(navigationHelper.canGoBack()){
            navigationHelper.navigateBack();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent().injectQuickBalance(this);
        initBinding(R.layout.activity_registered_logged_out_quick_balance, savedInstanceState);
        setContentContainer(binding.contentContainer);
        binding.contentContainer.setCurrentContentView(new QuickBalanceCardsFragment(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
