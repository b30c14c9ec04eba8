package se.raldera.raldera.connectivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import se.raldera.raldera.ui.custom.ContentContainer;

public class CircularRevealAnimator {

    /**
     * @param from view to reveal
     * @param cx center X of the reveal
     * @param cy center Y of the reveal
     */
    public static void revealCircle(View from, int cx, int cy) {
        // The radius grows from 0 to the larger of the view's width and height over 200 ms.
        Animator animator = ViewAnimationUtils.createCircularReveal(from, cx, cy, 0, Math.max(
                from.getWidth(), from.getHeight()));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * @param to view to be hidden
     * @param from container whose overlay is popped after animation
     * @param cX center X of the reveal
     * @param cY center Y of the reveal
     */
    public static void hideCircle(View to, ContentContainer from, int cX, int cY) {
        // This is the reverse reveal, shrinking from the larger side to 0. The overlay is popped
        // only in onAnimationEnd, which also runs when the animation is cancelled.
        Animator animator = ViewAnimationUtils.createCircularReveal(to, cX, cY, Math.max(
                to.getWidth(), to.getHeight()),0);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                from.popOverlay();
            }
        });
        animator.start();
    }
}
