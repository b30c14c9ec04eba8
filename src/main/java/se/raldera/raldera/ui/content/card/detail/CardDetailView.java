/*
 * Shows a card's header, its balances and a scrolling transaction list, driven by
 * CardDetailPresenter through the CardDetailContract callbacks. initView inflates the binding and
 * prepares the animations. setActiveCard must come after initView, because it fills the header and
 * starts the prepared scale animation, whose end triggers loadAccount. The presenter then sends
 * its first batch to showCards, which builds the adapter and the infinite-scroll listener, and
 * later batches to appendCards. Touches are swallowed while the adapter animates.
 */
package se.raldera.raldera.ui.content.card.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.CardDetailBinding;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.connectivity.CardViewUtils;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.card.CardAdapter;
import se.raldera.raldera.ui.content.card.CardItem;

public class CardDetailView extends BaseView<CardDetailBinding, CardDetailPresenter> implements CardDetailContract {

    private static final String TAG = CardDetailView.class.getSimpleName();

    private CardAdapter adapter;

    private ObjectAnimator scaleAnimator;

    /**
     * The adapter's backing list. showCards and appendCards both copy presenter batches into it,
     * so it keeps growing as pages arrive.
     */
    private ArrayList<CardItem> cards = new ArrayList<>();

    /**
     * Set in setActiveCard and reused by the scroll listener for every older-page request.
     */
    private String cardToken;

    /**
     * Returning true consumes the event. Until showCards creates the adapter it is null, so
     * touches pass through.
     */
    private OnTouchListener touchBlocker = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // do not allow any action while the animation is running
            return adapter != null && !adapter.isAnimationFinished();
        }
    };

    /**
     * Places type, number and owner relative to the measured header height. It removes itself
     * once the header height is above 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if(binding.headerImage.getHeight() > 0) {
                int height = binding.headerImage.getHeight();

                CardViewUtils.layoutCardField(binding.cardTypeLabel, height, CardViewUtils.CardField.TYPE);
                CardViewUtils.layoutCardField(binding.cardNumberText, height, CardViewUtils.CardField.NUMBER);
                CardViewUtils.layoutCardField(binding.cardOwnerText, height, CardViewUtils.CardField.OWNER);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    public CardDetailView(Context context) {
        super(context);
    }


    /**
     * Slides the amounts frame in over 200 ms after a 200 ms offset, and does nothing where
     * VersionCheck reports animations as unsupported.
     */
    private void startSlideInAnimation() {
        if(VersionCheck.isAnimationSupported()) {
            Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_left_to_right_slidein);
            slideIn.setDuration(200);
            slideIn.setStartOffset(200);
            binding.amountsFrame.startAnimation(slideIn);
            slideIn.start();
        }
    }

    /**
     * Hides the action button at scale 0 and builds, but does not start, a 300 ms grow-to-1
     * animation with a 400 ms delay. The overshoot interpolator lets the button pass full size
     * before it settles. setActiveCard starts the animation.
     */
    private void startScaleAnimation() {
        if(VersionCheck.isAnimationSupported()) {
            binding.actionButton.setScaleX(0f);
            binding.actionButton.setScaleY(0f);

            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.actionButton,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1));
            scaleAnimator.setInterpolator(new OvershootInterpolator());
            scaleAnimator.setStartDelay(400);
            scaleAnimator.setDuration(300);
        }
    }

    /**
     * Relies on the adapter created in showCards; the presenter calls this only after
     * firstPageShown is true.
     */
    @Override
    public void appendCards(ArrayList<se.raldera.raldera.ui.content.card.CardItem> cards) {
        this.cards.addAll(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCards(ArrayList<CardItem> cards) {
        this.cards.addAll(cards);

        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) binding.headerFrame.getLayoutParams();
        // With these flags the header scrolls away with the list and stops at its collapsed
        // height.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        binding.headerFrame.setLayoutParams(layoutParams);

        // The adapter wraps this.cards itself, so later addAll calls followed by
        // notifyDataSetChanged show new items without a new adapter.
        adapter = new CardAdapter(this.cards);
        binding.transactionList.setAdapter(adapter);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.transactionList.getLayoutManager();
        // items from the dataset will aut-magically appear in the recyclern view
        adapter.notifyDataSetChanged();

        // attach on scroll listener to have infinite scroll
        binding.transactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible, for example position 19 of 20 items. Once
                // 12 months are loaded, the listener removes itself. Otherwise the presenter's
                // loadingMore guard turns repeated calls into a single request.
                if(lastVisibleItemPosition == adapter.getItemCount() - 1) {
                    if(viewModel.isFullyLoaded()) {
                        binding.transactionList.removeOnScrollListener(this);
                    } else if(viewModel.canLoadOlder()) {
                        viewModel.loadOlderTransactions(cardToken);
                    }
                }
            }
        });
        // From here on, the presenter routes further batches to appendCards.
        viewModel.firstPageShown.set(true);
    }

    @Override
    public void initView() {
        // Injection and binding come first, because the listeners, the layout manager and the
        // animations all use binding. The LinearLayoutManager set here is what showCards casts
        // back.
        getComponent().inject(this);
        initBinding(R.layout.content_card_detail, null);

        binding.transactionList.setVerticalScrollBarEnabled(false);

        binding.coordinator.setOnTouchListener(touchBlocker);
        binding.transactionList.setOnTouchListener(touchBlocker);
        binding.transactionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        startSlideInAnimation();
        startScaleAnimation();
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binding.headerImage.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the button animation and detaches it from the button, so it neither runs nor holds
        // the view after detach.
        if(scaleAnimator != null) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
            scaleAnimator.setTarget(null);
        }
    }

    /**
     * Null is ignored. Fills the header from the card and stores its token, then starts loading,
     * either after the scale animation ends or at once where animations are unsupported. Relies on
     * initView having created scaleAnimator.
     */
    public void setActiveCard(CardDetails activeCard) {
        if(activeCard != null) {
            binding.setVariable(1, activeCard);
            binding.headerImage.setImageResource(CardViewUtils.getCardImage(activeCard, true));
            binding.cardTypeLabel.setText(activeCard.getCardTypeAsString());
            binding.cardNumberText.setText(activeCard.getCardNumberWithSpacing());
            if(activeCard.getCardOwner() != null) {
                binding.cardOwnerText.setText(activeCard.getCardOwner().toUpperCase());
            }
            this.cardToken = activeCard.getCardToken();

            if(VersionCheck.isAnimationSupported()) {

                scaleAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        binding.actionButton.show();
                        viewModel.loadAccount(cardToken);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) { }
                });

                scaleAnimator.start();
            } else {
                // No animation will run here, so the button is set to full scale directly.
                binding.actionButton.setScaleX(1f);
                binding.actionButton.setScaleY(1f);
                binding.actionButton.show();
                viewModel.loadAccount(cardToken);
            }
        }
    }

    @Override
    public String getScreenName() {
        return "saldo och transaktioner";
    }
}
