/*
 * Callbacks a content view uses to attach and detach views and to query attachment and animation
 * state.
 */
package se.raldera.raldera.ui.container;

import android.view.View;

public interface ContentViewListener {
    void attachView(View view);
    boolean isViewAttached();
    boolean isAnimating();
    void detachView(View view);
}
