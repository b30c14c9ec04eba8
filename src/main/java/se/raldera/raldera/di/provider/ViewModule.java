/*
 * Supplies a view's dependencies: the view's own Context, the AppPreferences instance, and a
 * SecureStore built from that context. All three methods are package-private and are read by the
 * provider factories in this package.
 */
package se.raldera.raldera.di.provider;

import android.content.Context;

import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.base.fragment.BaseView;

/**
 * Provide presentation specific dependencies.
 */
public class ViewModule {

    private final BaseView view;

    public ViewModule(BaseView view) {
        this.view = view;
    }

    Context getContext() {
        return view.getContext();
    }

    AppPreferences getSettings() {
        return AppPreferences.getInstance();
    }


    SecureStore getAuthStore() {
        return SecureStore.Companion.getInstance(view.getContext());
    }
}
