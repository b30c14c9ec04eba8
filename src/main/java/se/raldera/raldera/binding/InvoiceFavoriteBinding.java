/*
 * Abstract base for the invoice favorite layout, holding an action button and a status text view.
 * Its static inflate helpers build a binding from R.layout.raldera_invoice_favorite. The favorite
 * model lives in the protected viewModel field, which getFavoriteInvoice reads back.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.data.model2.InvoiceFavorite;

/**
 * Base class for the raldera_invoice_favorite layout. Subclasses must implement
 * setFavoriteInvoice.
 */
public abstract class InvoiceFavoriteBinding extends ViewDataBinding {
    /**
     * This field is null until a subclass assigns it, and getFavoriteInvoice returns it unchanged.
     */
    protected InvoiceFavorite viewModel;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView statusView;

    protected InvoiceFavoriteBinding(Object component, View root, int rootLayoutId,
                                     Button actionButton, TextView statusView) {
        super(component, root, rootLayoutId);
        this.actionButton = actionButton;
        this.statusView = statusView;
    }

    /**
     * Takes the default component from DataBindingUtil and delegates to the four-argument
     * overload.
     */
    public static se.raldera.raldera.binding.InvoiceFavoriteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static se.raldera.raldera.binding.InvoiceFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout id and returns its binding. The cast throws
        // ClassCastException if that layout binds to a different class.
        return (se.raldera.raldera.binding.InvoiceFavoriteBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.raldera_invoice_favorite, root, attachToRoot, component);
    }

    public abstract void setFavoriteInvoice(InvoiceFavorite favoriteInvoice);

    public InvoiceFavorite getFavoriteInvoice() {
        return viewModel;
    }
}
