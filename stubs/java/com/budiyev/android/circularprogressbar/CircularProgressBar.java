/*
 * Stand-in for budiyev's CircularProgressBar, which no registry serves: a view that draws progress
 * (0 to 100) as an arc over a faint full ring, animates changes when asked to, and turns a partial
 * arc round while indeterminate.
 */
package com.budiyev.android.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws progress from 0 to 100 as a dark-grey arc over a light-grey ring, with a 4 dp stroke. The
 * maximum, colours and stroke width are fixed, and the attribute set given to the constructor is
 * never read. The library instead has setters for these values.
 */
public class CircularProgressBar extends View {

    private static final float MAXIMUM = 100f;

    private static final long ANIMATION_DURATION = 300L;

    /**
     * Degrees per second that the indeterminate arc turns.
     */
    private static final float INDETERMINATE_SPEED = 360f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    private float progress;

    private float drawnProgress;

    private boolean animateProgress;

    private boolean indeterminate;

    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float width = 4f * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.DKGRAY);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the progress, kept within 0 to 100; it moves there gradually when animation is on.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAXIMUM, progress));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animateProgress && !indeterminate) {
            animator = ValueAnimator.ofFloat(drawnProgress, this.progress);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    drawnProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            drawnProgress = this.progress;
            invalidate();
        }
    }

    public void setAnimateProgress(boolean animateProgress) {
        this.animateProgress = animateProgress;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (!indeterminate) {
            drawnProgress = progress;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, ringPaint);
        if (indeterminate) {
            float start = (SystemClock.uptimeMillis() * INDETERMINATE_SPEED / 1000f) % 360f;
            canvas.drawArc(bounds, start, 90f, false, arcPaint);
            postInvalidateOnAnimation();
        } else if (drawnProgress > 0f) {
            canvas.drawArc(bounds, -90f, 360f * drawnProgress / MAXIMUM, false, arcPaint);
        }
    }
}
