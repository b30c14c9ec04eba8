package se.raldera.raldera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

/**
 * The app's host (mvn -B -Papp test): starts the back end's stand-in on this machine and points
 * the app at it, opens the launcher activity as the system does, starts each activity the app asks
 * for until the app settles, then prints the texts the screen shows and saves it as
 * target/launcher.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final long SETTLE_MILLIS = 5000;

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
        try {
            Activity front = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
            Intent next;
            while ((next = nextStarted(front)) != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + front.getClass().getSimpleName());
            View screen = front.getWindow().getDecorView();
            printTexts(screen);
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
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void printTexts(View view) {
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
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
