/*
 * Decides whether the soft keyboard is open by comparing the root view's height with the window's
 * visible frame on each global layout pass, and reports the result to a callback. A static map
 * keyed by callback keeps at most one listener per callback. register therefore replaces any
 * earlier registration, and unregister detaches it.
 */
package se.raldera.raldera.connectivity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;
    private KeyboardVisibilityCallback callback;

    /**
     * Keys compare by the callback's equals and hashCode; each entry stays until unregister and
     * holds its listener and root view.
     */
    private static HashMap<KeyboardVisibilityCallback, KeyboardVisibilityListener> listeners = new HashMap<>();

    private KeyboardVisibilityListener(final Activity activity,final KeyboardVisibilityCallback callback) {
        this.callback = callback;

        ViewGroup content = activity.findViewById(android.R.id.content);
        rootView = content.getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The field initialiser below runs before this constructor body, so the density set here
        // is the value used.
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static void register(
            final Activity activity,
            final KeyboardVisibilityCallback callback
            ) {

            unregister(callback);
            listeners.put(callback, new KeyboardVisibilityListener(activity, callback));

    }

    public static void unregister(KeyboardVisibilityCallback callback) {
        if (listeners.containsKey(callback)) {
            KeyboardVisibilityListener listener = listeners.get(callback);
            listener.detach();
            listeners.remove(callback);
        }
    }

    private void detach() {
        callback = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private float density = 1;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);


        float rootViewHeight = rootView.getRootView().getHeight();



        // Height hidden below the visible frame, in dp; a large value means the keyboard is shown
        float heightDiff = (rootViewHeight - (r.bottom - r.top)) / density;
        if (callback != null) {
            // Reports on every layout pass, not only on changes. For example, density 2, a root
            // height of 1920 px and a visible frame of 1100 px give 410 dp, which is above 200, so
            // the result is true.
            callback.onVisibilityChanged(heightDiff > 200);
        }
    }

    public interface KeyboardVisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
