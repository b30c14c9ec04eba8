/*
 * Walks the app from its start guide to whichever activity it lands on, then dumps that screen.
 * nextStarted drains the main looper until the front activity starts another activity of the app's
 * own package; run builds that one from the same intent and repeats until a window passes with no
 * start. printTexts and draw each walk the view tree recursively.
 */
package se.raldera.raldera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

/**
 * The app's host (mvn -B -Papp test): starts the back end's stand-in on this machine and points
 * the app at it, opens the launcher activity as the system does, starts each activity the app asks
 * for until the app settles, then prints the texts the screen shows and saves it as
 * target/launcher.png. Not part of the test run. The PNG is drawn from the laid-out views (their
 * backgrounds, images as boxes, texts) with plain Java imaging, which works on every machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    /**
     * Longest wait in milliseconds for each activity to start the next one; after that the current
     * one counts as settled.
     */
    private static final long SETTLE_MILLIS = 5000;

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Set before the first activity is built, since the app's connection objects keep the URL
        // they were built with.
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
        try {
            Activity front = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
            Intent next;
            while ((next = nextStarted(front)) != null) {
                // Built from the started intent itself, so its extras reach the new activity.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + front.getClass().getSimpleName());
            View screen = front.getWindow().getDecorView();
            printTexts(screen);
            // The latest dialog may already be dismissed, hence the isShowing check; its texts are
            // printed, but only the activity window goes into the PNG.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                printTexts(dialog.getWindow().getDecorView());
            }
            save(screen, new File("target/launcher.png"));
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the app starts one of its activities, or settles without. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Each call gets its own window of SETTLE_MILLIS, counted from when it begins.
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component or for another package are skipped, and
            // getNextStartedActivity has already taken them off the queue.
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return intent;
            }
            // Gives background threads time to post results before the next idle pass.
            Thread.sleep(20);
        }
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // At xhdpi (2x) the 360 by 640 dp configuration gives about 720 by 1280 pixels.
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // Without this fill, areas with no background would stay black.
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, view.getWidth(), view.getHeight());
        draw(view, 0, 0, graphics);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void draw(View view, int left, int top, Graphics2D graphics) {
        // Both INVISIBLE and GONE views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view at left 16 in a parent drawn at x 100, with no scroll, lands at x 116; x and y
        // become the origin for its children.
        int x = left + view.getLeft() - view.getScrollX();
        int y = top + view.getTop() - view.getScrollY();
        // getCurrent picks the drawable that matches the current state.
        Drawable background = view.getBackground() != null ? view.getBackground().getCurrent() : null;
        // A background tint wins over the drawable's own colour; 0 (transparent) is used when no
        // state matches.
        if (background != null && view.getBackgroundTintList() != null) {
            graphics.setColor(new Color(view.getBackgroundTintList().getColorForState(view.getDrawableState(), 0), true));
            graphics.fillRect(x, y, view.getWidth(), view.getHeight());
        } else if (background instanceof ColorDrawable) {
            graphics.setColor(new Color(((ColorDrawable) background).getColor(), true));
            graphics.fillRect(x, y, view.getWidth(), view.getHeight());
        } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            graphics.setColor(new Color(((GradientDrawable) background).getColor().getDefaultColor(), true));
            graphics.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        // Images are not decoded; any ImageView with a drawable is a grey box.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            graphics.setColor(Color.LIGHT_GRAY);
            graphics.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        // Drawn as one line: no wrapping or ellipsizing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            graphics.setColor(new Color(text.getCurrentTextColor(), true));
            graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(text.getTextSize())));
            String line = text.getText().toString();
            int textX = x + text.getPaddingLeft();
            // CENTER also passes this mask; right or end gravity falls back to the left padding.
            // Width 200 and string width 80 give textX = x + 60.
            if ((text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                textX = x + (view.getWidth() - graphics.getFontMetrics().stringWidth(line)) / 2;
            }
            // FontMetrics ascent is positive: height 48, ascent 14, descent 4 give a baseline 29
            // px down.
            int textY = y + (view.getHeight() + graphics.getFontMetrics().getAscent() - graphics.getFontMetrics().getDescent()) / 2;
            graphics.drawString(line, textX, textY);
        }
        // Children are painted after their parent and in child order, so later siblings cover
        // earlier ones regardless of elevation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), x, y, graphics);
            }
        }
    }
}
