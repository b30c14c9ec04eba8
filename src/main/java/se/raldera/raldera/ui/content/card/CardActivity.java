/*
 * Opens one card's details: injection and binding run first, then a CardDetailView becomes the
 * container's content and receives the card from the intent.
 */
package se.raldera.raldera.ui.content.card;

import android.os.Bundle;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ContentContainerBinding;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.card.detail.CardDetailView;
import se.raldera.raldera.ui.custom.ContentContainer;

/**
 * Hosts the card details with balance and transactions of the card passed as the
 * EXTRA_CARD_DETAILS extra (a CardDetails). Closing the details finishes the activity.
 */
public class CardActivity extends BaseActivity<ContentContainerBinding, CardViewModel>
        implements ViewHost {

    public static final String EXTRA_CARD_DETAILS = "card_details";

    @Override
    public ContentContainer getContentContainer() {
        // Null until initBinding has run; BaseActivity's onResume checks for that null.
        return binding != null ? binding.container : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because initBinding binds whatever viewModel holds at that moment.
        initComponent().injectCard(this);
        initBinding(R.layout.activity_card, savedInstanceState);
        // navigationHelper must already be set here, as setContainer is called on it without a
        // null check.
        setContentContainer(binding.container);

        CardDetailView detailView = new CardDetailView(this);
        binding.container.setCurrentContentView(detailView);
        // A missing extra passes null to the view.
        detailView.setActiveCard((CardDetails) getIntent().getSerializableExtra(EXTRA_CARD_DETAILS));
    }
}
