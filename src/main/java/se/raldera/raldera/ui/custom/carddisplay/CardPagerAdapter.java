/*
 * Builds one pager page per card selection, inflating a card or invoice layout, binding its
 * details and caching the view by position for the fade listener and subclasses. A listener on the
 * CardViewPager tracks the selected index. On each change it collapses the old bubble, grows the
 * new one with a loading spinner and reports the card's token. Drags collapse an expanded bubble,
 * and settling restores it. Each CardItem's expanded flag follows the animations run by hideBubble
 * and showBubble.
 */
package se.raldera.raldera.ui.custom.carddisplay;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.carddata.CardSelection;
import se.raldera.raldera.carddata.InvoiceAccount2;
import se.raldera.raldera.connectivity.CardViewUtils;

public class CardPagerAdapter extends PagerAdapter {
    public interface OnCardSelectedListener {
        void onCardSelected(int index, String cardToken);
    }

    public interface OnCardClickListener {
        void onCardClick(View v, CardSelection selection, int position);
    }

    /**
     * Root views of instantiated pages, keyed by position; destroyItem removes entries, so lookups
     * for destroyed or never-created pages give null.
     */
    private SparseArray<View> pageViews = new SparseArray<>();
    private boolean bubbleHidden;
    /**
     * Set only together with a valid currentPosition, which keeps the card lookup in hideBubble in
     * range.
     */
    private View selectedBubbleFrame;
    int currentPosition = -1;
    private boolean bubblesDisabled;
    /**
     * Becomes true once page 0 has taken the initial selection, so page 0 starts collapsed if it
     * is created again later.
     */
    private boolean selectionInitialized = false;
    private CardViewPager viewPager;
    List<CardItem> cards = new ArrayList<>();
    private OnCardSelectedListener selectionListener;
    private OnCardClickListener clickListener;


    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any non-zero offset means pages are moving, so the pager takes every touch until the
            // offset returns to 0. This also ends the interception that onCardClicked starts.
            if (viewPager != null) {
                viewPager.setInterceptAllTouchEvents(positionOffset != 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Repeat reports for the current page are ignored. The drag flag is cleared because
            // the new bubble is grown below and needs no restore on settle.
            if (position != currentPosition) {
                bubbleHidden = false;

                if (selectedBubbleFrame != null)
                    hideBubble(selectedBubbleFrame, currentPosition);

                View newView = getPageView(position);

                selectedBubbleFrame = newView.findViewById(R.id.raldera_balance_social_bubble_frame);
                prepareBubble(selectedBubbleFrame, position);

                currentPosition = position;

                if (selectionListener != null) {
                    final String cardToken = getCardTokenAt(position);
                    selectionListener.onCardSelected(position, cardToken);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Both cases index cards by currentPosition, so they need the initial selection to be
            // set already.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    if (cards.get(currentPosition).isExpanded() && selectedBubbleFrame != null) {
                        hideBubble(selectedBubbleFrame, currentPosition);
                        bubbleHidden = true;
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                case ViewPager.SCROLL_STATE_IDLE:
                    // Settling and idle both reach this restore, and clearing the flag stops the
                    // second one from starting another animation. A card that is already expanded
                    // is left alone.
                    if (bubbleHidden) {
                        if (!cards.get(currentPosition).isExpanded() && selectedBubbleFrame != null) {
                            showBubble(selectedBubbleFrame, currentPosition);
                            bubbleHidden = false;
                        }
                    }
            }
        }
    };

    /**
     * Public constructor. Initializes pager with a List of {@link CardSelection}
     *
     * @param cardSelections list to display in the {@link ViewPager}
     */
    public CardPagerAdapter(List<CardSelection> cardSelections, CardViewPager viewPager, boolean bubblesDisabled) {

        for (CardSelection cardSelection : cardSelections) {
            cards.add(new CardItem(cardSelection));
        }

        this.viewPager = viewPager;
        this.bubblesDisabled = bubblesDisabled;

        // Without a pager no listener is added, so selection, bubble and touch handling stay idle,
        // and a tap on any card goes straight to the click listener.
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(pageListener);
        }
    }


    /**
     * Shows the spinner and hides the amount inside the given bubble frame before growing it;
     * showFirstCardAmounts in the points subclass later swaps them back. A null frame or an index
     * outside the list is ignored.
     */
    private void prepareBubble(View cardView, int position) {
        if (cardView != null) {
            if (position > -1 && position < cards.size()) {
                TextView bubbleAmountTextView = cardView.findViewById(R.id.raldera_card_pager_social_bubble_text_amount);
                ProgressBar progressBar = cardView.findViewById(R.id.raldera_card_pager_social_progress_bar);
                bubbleAmountTextView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                showBubble(cardView, position);
            }
        }
    }

    private void bindCardView(View container, CardSelection card) {
        // Binds only card-kind selections, so another kind leaves the layout unbound. The owner is
        // upper-cased with the default locale.
        if (card.getTypeOfCard() == CardSelection.CardKind.CARD) {
            AppCompatImageView cardImageView = container.findViewById(R.id.raldera_card_image);
            AppCompatTextView cardTypeTextView = container.findViewById(R.id.raldera_card_type);
            AppCompatTextView cardNumberTextView = container.findViewById(R.id.raldera_card_number);
            AppCompatTextView cardOwnerTextView = container.findViewById(R.id.raldera_card_owner);

            CardDetails cardDetails = card.getRaldeRaCreditCardModel();

            cardImageView.setImageResource(CardViewUtils.getCardImage(cardDetails, false));
            cardTypeTextView.setText(cardDetails.getCardTypeAsString());
            cardNumberTextView.setText(cardDetails.getCardNumberWithSpacing());
            cardOwnerTextView.setText(cardDetails.getCardOwner().toUpperCase());
        }
    }

    private void bindInvoiceView(View container, CardSelection invoiceCard) {
        if (invoiceCard.getTypeOfCard() == CardSelection.CardKind.INVOICE) {
            AppCompatImageView cardImageView = container.findViewById(R.id.raldera_invoice_card_image);
            AppCompatTextView cardTypeTextView = container.findViewById(R.id.raldera_invoice_organization);
            AppCompatTextView cardNumberTextView = container.findViewById(R.id.raldera_invoice_organization_account);
            AppCompatTextView cardOwnerTextView = container.findViewById(R.id.raldera_invoice_recipient);


            InvoiceAccount2 invoiceCardDetails = invoiceCard.getRaldeRaInvoiceCardModel();

            cardImageView.setImageResource(R.drawable.invoice_card_big);
            cardTypeTextView.setText(invoiceCardDetails.getOrganization());
            cardNumberTextView.setText(invoiceCardDetails.getOrganizationAccount());
            cardOwnerTextView.setText(invoiceCardDetails.getInvoiceRecipient());
        }
    }

    /**
     * Returns the token from the model that matches the card's kind, or null for an index outside
     * the list or a selection of another kind.
     */
    private String getCardTokenAt(int index) {
        if(cards != null && index < cards.size() && index >= 0) {
            final CardSelection card = cards.get(index).getCard();
            if (card.getTypeOfCard() == CardSelection.CardKind.CARD) {
                return card.getRaldeRaCreditCardModel().getCardToken();
            } else if (card.getTypeOfCard() == CardSelection.CardKind.INVOICE) {
                return card.getRaldeRaInvoiceCardModel().getCardToken();
            }
        }

        return null;
    }

    /**
     * Tapping an unselected card only scrolls to it, and the pager takes all touches until the
     * scroll offset returns to 0. Tapping the selected card, or any card when there is no pager,
     * goes to the click listener if one is set.
     */
    private void onCardClicked(final int itemPos, final CardSelection card, View v) {
        if (itemPos != currentPosition) {
            if (viewPager != null) {
                viewPager.setCurrentItem(itemPos, true);
                viewPager.setInterceptAllTouchEvents(true);
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onCardClick(v, card, itemPos);
        }
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After this, getPageView returns null for the position until the page is instantiated
        // again.
        pageViews.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final CardSelection card = cards.get(position).getCard();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(card.getTypeOfCard() == CardSelection.CardKind.CARD ? R.layout.raldera_card : R.layout.raldera_invoice_card, container, false);

        // With several cards each page starts at half opacity, and the fade listener brightens it
        // while scrolling; a single card stays fully opaque.
        if (getCount() > 1) {
            view.setAlpha(0.5f);
        }

        container.addView(view);

        pageViews.put(position, view);

        // Both images are looked up whatever the kind; the margin code below checks each for null,
        // while only card-kind pages get the tap handler.
        AppCompatImageView cardImageView = view.findViewById(R.id.raldera_card_image);
        AppCompatImageView invoiceCardImageView = view.findViewById(R.id.raldera_invoice_card_image);
        if (card.getTypeOfCard() == CardSelection.CardKind.CARD) {
            cardImageView.setOnClickListener(v -> onCardClicked(position, card, v));
            bindCardView(view, card);
        } else if (card.getTypeOfCard() == CardSelection.CardKind.INVOICE) {
            bindInvoiceView(view, card);
        }

        RelativeLayout contentFrame = view.findViewById(R.id.raldera_balance_social_bubble_frame);

        // With bubbles off, the frame leaves the layout and each image's top margin becomes 0,
        // while its other margins are kept.
        if (bubblesDisabled) {
            contentFrame.setVisibility(View.GONE);

            if(cardImageView != null) {
                RelativeLayout.LayoutParams cardImageParams = (RelativeLayout.LayoutParams) cardImageView.getLayoutParams();
                cardImageParams.setMargins(cardImageParams.leftMargin, 0, cardImageParams.rightMargin, cardImageParams.bottomMargin);
            }

            if(invoiceCardImageView != null) {
                RelativeLayout.LayoutParams invoiceCardImageViewParams = (RelativeLayout.LayoutParams) invoiceCardImageView.getLayoutParams();
                invoiceCardImageViewParams.setMargins(invoiceCardImageViewParams.leftMargin, 0, invoiceCardImageViewParams.rightMargin, invoiceCardImageViewParams.bottomMargin);
            }
        }
        else {
            // Bubbles start shrunk to nothing at their bottom-left corner, except page 0 on first
            // creation, which keeps its layout scale. The height read here is 0 before layout, so
            // each animation sets the pivot again.
            if (position != 0 || selectionInitialized) {
                contentFrame.setPivotX(0);
                contentFrame.setPivotY(contentFrame.getHeight());
                contentFrame.setScaleX(0f);
                contentFrame.setScaleY(0f);
            }
        }

        // The first creation of page 0 makes it the selection and marks it expanded; this path
        // does not call the selection listener.
        if (currentPosition == -1 && position == 0) {
            currentPosition = position;
            selectionInitialized = true;
            selectedBubbleFrame = contentFrame;
            cards.get(position).setExpanded(true);
        }

        return view;
    }

    /**
     * Animates from the current scale to 0 over 100 ms, so an interrupted grow reverses from where
     * it stands, then marks the card collapsed. A null frame or disabled bubbles change nothing,
     * including the flag.
     */
    void hideBubble(View cardView, int position) {
        if (cardView != null && !bubblesDisabled) {
            cardView.setPivotX(0);
            cardView.setPivotY(cardView.getHeight());
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", cardView.getScaleX(), 0);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", cardView.getScaleY(), 0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cardView, pvhX, pvhY);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            cards.get(position).setExpanded(false);
        }
    }

    /**
     * Grows the frame back to scale 1 in the same way and marks the card expanded. It needs a
     * non-null frame, which the callers in this class check first.
     */
    void showBubble(View cardView, int position) {
        if (!bubblesDisabled) {
            cardView.setPivotX(0);
            cardView.setPivotY(cardView.getHeight());
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", cardView.getScaleX(), 1);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", cardView.getScaleY(), 1);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cardView, pvhX, pvhY);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            cards.get(position).setExpanded(true);
        }
    }

    View getPageView(int position) { return pageViews.get(position, null); }

    public void setSelectionListener(OnCardSelectedListener listener) {
        selectionListener = listener;
    }
}
