/*
 * View for the quick balance screen. The presenter hands it the customer's cards, which it wraps
 * as CardSelection items in a paging adapter. Selecting a card asks the presenter for that card's
 * balance, which returns through showBalance. A long click reported by the adapter blurs a
 * snapshot of the page, disables the link button and shows the adapter's bubbles, and the next
 * touch on the pager's blur overlay undoes this. On request it also opens the start guide and
 * shows an error dialog.
 */
package se.raldera.raldera.ui.content.quickbalance.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.QuickBalanceBinding;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.carddata.CardSelection;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.custom.carddisplay.CardPageFadeListener;
import se.raldera.raldera.ui.custom.carddisplay.CardPagerAdapter;
import se.raldera.raldera.ui.custom.carddisplay.PointsCardPagerAdapter;
import se.raldera.raldera.connectivity.DialogUtils;

public class QuickBalanceCardsFragment extends BaseView<QuickBalanceBinding,QuickBalanceCardsPresenter>
        implements QuickBalanceCardsContract
{
    private static String TAG = QuickBalanceCardsFragment.class.getSimpleName();

    /**
     * Created by setCustomerCards. showBalance and the drag methods dereference it, so they rely
     * on cards having been set first.
     */
    private PointsCardPagerAdapter      cardDisplay;
    private Bitmap blurBitmap = null;

    public QuickBalanceCardsFragment(Context context) { super(context); }

    /**
     * Forwards each card selection to the presenter, which requests that card's balance by token.
     */
    private CardPagerAdapter.OnCardSelectedListener cardSelectionListener = new CardPagerAdapter.OnCardSelectedListener() {
        @Override
        public void onCardSelected(int index, String cardToken) {
            viewModel.loadBalance(index, cardToken);
        }
    };

    /**
     * The pager is hidden while the root layout's drawing cache is built, so the snapshot shows
     * only what lies behind the cards. The pager is then shown again, and the snapshot is blurred
     * into the background blur view.
     */
    private void blurBackground(){
        if(blurBitmap != null)
        {
            blurBitmap = null;
        }

        binding.backgroundBlurView.clearBlur();
        binding.backgroundBlurView.enableDraw();
        binding.backgroundBlurView.setVisibility(View.VISIBLE);
        binding.cardPager.setVisibility(View.INVISIBLE);

        binding.rootLayout.buildDrawingCache();

        blurBitmap = binding.rootLayout.getDrawingCache();
        binding.cardPager.setVisibility(View.VISIBLE);

        binding.backgroundBlurView.applyBlur(blurBitmap, 25f, 4);
    }

    private void clearBlur(){
        blurBitmap = null;
        binding.backgroundBlurView.clearBlur();
    }

    /**
     * Set on the pager's blur overlay during a drag. The first ACTION_DOWN ends the drag and
     * removes this listener, and returning true consumes every event while the listener is set.
     */
    private View.OnTouchListener touchListener = (v, event) -> {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            endCardDrag();
            binding.cardPagerBlurView.setOnTouchListener(null);
        }
        return true;
    };

    private void onDragStarted(){
        beginCardDrag();
    }

    private void endCardDrag() {
        cardDisplay.hideFirstBubbles();
        binding.backgroundBlurView.setVisibility(View.INVISIBLE);
        binding.linkButton.setEnabled(true);
    }

    private void beginCardDrag() {
        // The link button stays disabled until a touch on the overlay ends the drag.
        binding.linkButton.setEnabled(false);
        blurBackground();
        cardDisplay.showFirstBubbles();
        binding.cardPagerBlurView.setOnTouchListener(touchListener);
    }

    /* QuickBalanceCardsContract */

    @Override
    public void openStartGuide(View view) {
        clearBlur();

        final Intent intent = new Intent(getContext(), StartGuideActivity.class);
        // These extras mark a registered user outside app start, skip straight to login and ask
        // for a back button.
        intent.putExtra("app_start", false);
        intent.putExtra("is_user_registered", true);
        intent.putExtra("skip_to_login", true);
        intent.putExtra("show_back_button", true);

        getContext().startActivity(intent);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getComponent().inject(this);
        initBinding(R.layout.content_quick_balance, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No adapter exists when no cards were ever shown
        if (cardDisplay != null) {
            cardDisplay.setSelectionListener(null);
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void setCustomerCards(ArrayList<CardDetails> cards) {
        // Only the first entry is checked; when it is null, the pager keeps its previous adapter.
        if(cards.get(0) != null){
            final List<CardSelection> cardSelectionList = new ArrayList<>();

            for(CardDetails cardDetails: cards){
                cardSelectionList.add(new CardSelection(cardDetails));
            }

            cardDisplay = new PointsCardPagerAdapter(cardSelectionList, binding.cardPager);

            binding.cardPager.setAdapter(cardDisplay);
            // One fade listener both follows page changes and transforms pages, with the default
            // drawing order.
            final CardPageFadeListener fadeListener = new CardPageFadeListener(cardDisplay);
            binding.cardPager.addOnPageChangeListener(fadeListener);
            binding.cardPager.setPageTransformer(false, fadeListener);
            cardDisplay.setSelectionListener(cardSelectionListener);
            // A long click reported by the adapter starts the blurred drag mode.
            cardDisplay.setLongClickListener(()->{
                onDragStarted();
            });
            }
    }

    @Override
    public void showBalance(String balanceString, String availableAmount) {
        cardDisplay.showFirstCardAmounts(balanceString, availableAmount);
    }

    @Override
    public void showHashedCardsError() {
        DialogUtils.createSimpleDialog(getActivity(), R.string.quick_balance_hashed_cards_error_title, R.string.quick_balance_hashed_cards_error_message);
    }
    /* ViewHost */

    @Override
    public void initView() {

    }

    @Override
    public String getScreenName() {
        return "ej inloggad - snabbsaldo";
    }
}
