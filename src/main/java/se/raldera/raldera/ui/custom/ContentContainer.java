/*
 * Hosts one base content view in a main area and a stack of overlay views in a secondary area
 * above it. Pushing an overlay hides the previous top overlay and blocks touches on the main area.
 * Popping shows the next overlay, or, once the stack is empty, re-enables touches, calls
 * onViewReady on the main area's BaseView children and redraws its images. A depth counter picks
 * the animations: the first animated overlay reveals or fades in, and a deeper one zooms while the
 * main area is hidden.
 */
package se.raldera.raldera.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import java.util.Stack;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ContainerLayoutBinding;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.connectivity.CircularRevealAnimator;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.home.support.SupportView;

public class ContentContainer extends AbstractInitFrameLayout {

    private static final String TAG = ContentContainer.class.getSimpleName();

    /**
     * Stays between 0 and 2: each awaited push raises it until it reaches 2, and each pop lowers
     * it down to 0 whether or not that overlay was animated. Example: two awaited pushes give 2
     * (zoom), a third leaves 2, and one pop gives 1.
     */
    private int transitionDepth = 0;
    /**
     * Set on each reveal enter and reused unchanged by the next circular dismiss.
     */
    private int slideDistance = 0;
    /**
     * Assigned in initialize(), which runs from the superclass constructor before this class's
     * field initializers, so giving binding or overlayStack an initializer here would overwrite
     * the inflated values.
     */
    private ContainerLayoutBinding binding;
    private BaseView currentContentView = null;
    private Stack<BaseView> overlayStack;
    private BaseView pendingContentView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so the listener runs once per awaited push; by now the overlay is laid
            // out, so its root view has a real width.
            pendingContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Depth is raised before the branch is chosen, so the second awaited overlay sees 2
            // and zooms.
            incrementDepth();
            Animation pendingAnimation;
            if (isZoomTransition()) {
                pendingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_fade_zoom_in);
            }
            else if (VersionCheck.supportsCircularReveal()) {
                updateSlideDistance();
                CircularRevealAnimator.revealCircle(pendingContentView, slideDistance, 0);
                // Returns early because the reveal animates the view directly and needs no
                // Animation listener.
                return;
            }
            else {
                pendingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_fade_in);
            }

            setAnimationInListener(pendingAnimation);
        }
    };

    public ContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void decrementDepth() {

        if (transitionDepth >= 1) {
            transitionDepth--;
        }
    }

    private void incrementDepth() {
        if (transitionDepth <= 1) {
            transitionDepth++;
        }
    }

    /**
     * Recurses through every ViewGroup and invalidates each ImageView it reaches; other views are
     * left alone.
     */
    private void invalidateImages(View view) {

        if (view instanceof ImageView) {
            view.invalidate();
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateImages(group.getChildAt(i));
            }
        }
    }

    private boolean isZoomTransition() {
        return transitionDepth == 2;
    }

    /**
     * In the zoom case the main area stays hidden while the top overlay plays its enter animation
     * and is shown again when it ends.
     */
    private void setAnimationInListener(Animation pendingAnimation) {

        pendingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isZoomTransition()) {
                    binding.mainContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (isZoomTransition()) {
            binding.mainContent.setVisibility(View.INVISIBLE);
        }
        overlayStack.peek().startAnimation(pendingAnimation);
    }

    /**
     * Only direct children of the main area are notified; nested BaseViews are not.
     */
    private void notifyBaseViewsShown() {

        for (int i = 0; i < binding.mainContent.getChildCount(); i++) {
            View child = binding.mainContent.getChildAt(i);

            if (child instanceof BaseView) {
                ((BaseView)child).onViewReady();
            }
        }
    }

    /**
     * A SettingsFragment gets 0; any other overlay uses its root view's width, e.g. 1080 on a
     * 1080-pixel-wide window.
     */
    private void updateSlideDistance() {

        if (pendingContentView instanceof SettingsFragment) {
            slideDistance = 0;
        }
        else {
            slideDistance = pendingContentView.getRootView().getWidth();
        }
    }

    @Override
    void initialize() {
        overlayStack = new Stack<>();
        currentContentView = null;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.raldera_content_container, this, true);
    }

    public BaseView getCurrentContentView() {
        return currentContentView;
    }

    public BaseView getCurrentOverlay() {
        if (overlayStack.empty()) {
            return null;
        }
        return overlayStack.peek();
    }

    /**
     * Requires at least one overlay, because Stack.peek throws EmptyStackException on an empty
     * stack.
     */
    public String getScreenNameOfActiveOverlayView() {
        return overlayStack.peek().getScreenName();
    }

    /**
     * Does nothing without a binding; otherwise it removes the previous base view before adding
     * the new one at full size.
     */
    public void setCurrentContentView(BaseView contentView) {
        if (binding != null && binding.mainContent != null) {

            if (currentContentView != null) {
                removeBaseContentView(currentContentView);
            }

            currentContentView = contentView;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            binding.mainContent.addView(contentView, params);
        }
    }

    /**
     * The previous top is set to GONE rather than removed, so a later pop can show it again. The
     * depth counter is not changed here.
     */
    public void pushOverlay(BaseView overlayView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (!overlayStack.isEmpty()) {
            overlayStack.peek().setVisibility(View.GONE);
        }

        binding.secondaryContent.addView(overlayView, params);
        overlayStack.push(overlayView);
        binding.mainContent.setTouchEventsEnabled(false);
    }

    /**
     * The listener is registered after the view is added, so the enter animation starts only once
     * the overlay has been measured and laid out.
     */
    public void pushOverlayAndAwaitLayout(BaseView overlayView) {
        pendingContentView = overlayView;
        pushOverlay(overlayView);
        pendingContentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Acts only when a base view is set, and does not clear currentContentView.
     */
    public void removeBaseContentView(BaseView contentView) {
        if (binding != null && binding.mainContent != null && currentContentView != null) {
            binding.mainContent.removeView(contentView);
        }
    }

    public void popOverlay() {
        if (!overlayStack.isEmpty()) {

            decrementDepth();

            binding.secondaryContent.removeView(overlayStack.pop());

            if (overlayStack.isEmpty()) {
                binding.mainContent.setTouchEventsEnabled(true);
                notifyBaseViewsShown();
            }
            else {
                overlayStack.peek().setVisibility(View.VISIBLE);
            }

            // invalidate images
            invalidateImages(binding.mainContent);
        }
    }

    /**
     * Animates the top overlay out and then pops it. At zoom depth it uses a zoom-out with the
     * main area hidden. Otherwise it uses a circular hide where supported, or else a 200 ms alpha
     * fade.
     */
    public void dismissOverlay() {

        if (!overlayStack.isEmpty()) {

            if (isZoomTransition()) {

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_fade_zoom_out);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (isZoomTransition()) {
                            binding.mainContent.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isZoomTransition()) {
                            binding.mainContent.setVisibility(View.VISIBLE);
                        }
                        // The pop runs after the main area is visible again and lowers the depth
                        // for the next transition.
                        popOverlay();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                overlayStack.peek().startAnimation(animation);
            }
            else {
                if (VersionCheck.supportsCircularReveal()) {
                    // Returns without calling popOverlay itself and passes the distance saved by
                    // the last reveal.
                    CircularRevealAnimator.hideCircle(overlayStack.peek(), this, slideDistance, 0);
                    return;
                }

                ObjectAnimator anim = ObjectAnimator.ofFloat(overlayStack.peek(), View.ALPHA, 0f);
                anim.setDuration(200);
                anim.start();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        if (isZoomTransition()) {
                            binding.mainContent.setVisibility(View.VISIBLE);
                        }
                        popOverlay();
                    }
                });
            }
        }
    }

    /**
     * Counts the secondary area's children rather than the stack; the two match while overlays
     * enter and leave only through push and pop.
     */
    public boolean hasOverlays() {
        return binding != null && binding.secondaryContent != null && binding.secondaryContent.getChildCount() > 0;
    }

    public void replaceCurrentContentView(BaseView contentView) {
        removeBaseContentView(currentContentView);
        setCurrentContentView(contentView);
    }

    public void replaceTopOverlay(BaseView overlayView) {

        // If this was the only overlay, touches are briefly re-enabled and onViewReady runs before
        // the push blocks them again. The depth drops by one and is not raised back.
        popOverlay();
        pushOverlay(overlayView);
    }

    /**
     * Has the same non-empty-stack precondition as getScreenNameOfActiveOverlayView.
     */
    public boolean isHomeScreenOverlay() {
        View overlay = overlayStack.peek();
        return overlay instanceof SettingsFragment ||
               overlay instanceof SupportView ||
               overlay instanceof SetPinFragment ||
               overlay instanceof CardSettingsView;
    }
}
