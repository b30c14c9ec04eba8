package se.raldera.raldera.ui.custom.carddisplay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.CardSelection;

/**
 * Variant with bubbles enabled. It adds a points bubble and long-click handling, plus helpers that
 * act on the selected page.
 */
public class PointsCardPagerAdapter extends CardPagerAdapter {

    public interface OnCardLongClickListener {
        void onCardLongClick();
    }

    private OnCardLongClickListener longClickListener;

    public PointsCardPagerAdapter(List<CardSelection> cardSelections, CardViewPager viewPager) {
        // The pager reports page changes, so each newly selected card gets its balance.
        super(cardSelections, viewPager, false);
    }

    private boolean handleLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onCardLongClick();
        }

        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        return true;
    }

    /**
     * Replaces both loading spinners on the selected page with the given texts. Does nothing if
     * that page is not instantiated.
     */
    public void showFirstCardAmounts(String points, String amount) {


        View firstCardView = getPageView(currentPosition);
        if (firstCardView != null) {
            TextView bubbleAmountTextView = firstCardView.findViewById(R.id.raldera_card_pager_social_bubble_text_amount);
            ProgressBar progressBar = firstCardView.findViewById(R.id.raldera_card_pager_social_progress_bar);
            bubbleAmountTextView.setVisibility(View.VISIBLE);
            bubbleAmountTextView.setText(amount);
            progressBar.setVisibility(View.GONE);

            TextView pointsAmountTextView = firstCardView.findViewById(R.id.raldera_card_pager_points_amount_text);
            ProgressBar pointsProgressBar = firstCardView.findViewById(R.id.raldera_card_pager_points_progress_bar);
            pointsAmountTextView.setVisibility(View.VISIBLE);
            pointsAmountTextView.setText(points);
            pointsProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideFirstBubbles() {
        View firstCardView = getPageView(currentPosition);
        if (firstCardView != null) {
            RelativeLayout contentFrame = firstCardView.findViewById(R.id.raldera_balance_social_bubble_frame);
            RelativeLayout pointContentFrame = firstCardView.findViewById(R.id.raldera_points_bubble_frame);
            // Both frames are tracked under the selected card, so after these calls it is marked
            // collapsed.
            hideBubble(contentFrame, currentPosition);
            hideBubble(pointContentFrame, currentPosition);
        }
    }

    public void showFirstBubbles() {
        View firstCardView = getPageView(currentPosition);
        if (firstCardView != null) {
            RelativeLayout contentFrame = firstCardView.findViewById(R.id.raldera_balance_social_bubble_frame);
            RelativeLayout pointContentFrame = firstCardView.findViewById(R.id.raldera_points_bubble_frame);
            // As with hiding, the selected card ends up marked expanded.
            showBubble(contentFrame, currentPosition);
            showBubble(pointContentFrame, currentPosition);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base call picks the layout and records the selection. The code below then forces
        // both bubbles to start collapsed on every page, including the first.
        View view = (View) super.instantiateItem(container, position);

        // Every page is expected to contain raldera_card_image, because it is used without a null
        // check.
        AppCompatImageView cardImage = view.findViewById(R.id.raldera_card_image);
        cardImage.setOnLongClickListener(this::handleLongClick);


        RelativeLayout contentFrame = view.findViewById(R.id.raldera_balance_social_bubble_frame);

        contentFrame.setPivotX(0);
        contentFrame.setPivotY(contentFrame.getHeight());
        contentFrame.setScaleX(0f);
        contentFrame.setScaleY(0f);

        RelativeLayout pointContentFrame = view.findViewById(R.id.raldera_points_bubble_frame);

        pointContentFrame.setPivotX(0);
        pointContentFrame.setPivotY(pointContentFrame.getHeight());
        pointContentFrame.setScaleX(0f);
        pointContentFrame.setScaleY(0f);
        // The frame is collapsed before it is made visible, so it appears only once showBubble
        // grows it.
        pointContentFrame.setVisibility(View.VISIBLE);

        return view;
    }


    public void setLongClickListener(OnCardLongClickListener cardLongClickListener) {
        longClickListener = cardLongClickListener;
    }
}
