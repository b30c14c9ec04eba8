package se.raldera.raldera.ui.base.presenter;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Base of every view model. The host view or activity attaches it with init, bindings observe it,
 * and clear releases what it holds when the host goes away.
 */
public class BaseViewModel<V extends ViewHost> extends BaseObservable {
    private V viewHost;

    /**
     * Called once the host has bound its layout to this view model.
     */
    public void init(V viewHost, Bundle savedInstanceState) {
        this.viewHost = viewHost;
    }

    /**
     * The attached host; null before init.
     */
    protected V getViewModel() {
        return viewHost;
    }

    public void clear() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }
}
