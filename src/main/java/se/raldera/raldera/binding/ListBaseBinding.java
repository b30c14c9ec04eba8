/*
 * Base for a list layout binding that exposes its RecyclerView plus nested header and footer
 * bindings. It declares the FavoritesState and loading variables, which subclasses must apply
 * through the two abstract setters.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.custom.invoice.FavoritesState;

public abstract class ListBaseBinding extends ViewDataBinding {
    @NonNull
    public final se.raldera.raldera.binding.BooleanValueBinding footerView;
    @NonNull
    public final se.raldera.raldera.binding.PaymentInfoBinding headerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected FavoritesState mWidgetModel;
    protected Boolean mLoading;

    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , se.raldera.raldera.binding.PaymentInfoBinding headerView
        , se.raldera.raldera.binding.BooleanValueBinding footerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    public abstract void setWidgetModel(@Nullable FavoritesState WidgetModel);

    public abstract void setLoading(@Nullable Boolean Loading);

    /**
     * Both getters only return the stored fields, so each reads null until a subclass assigns it.
     * A null Boolean here is distinct from false.
     */
    @Nullable
    public FavoritesState getWidgetModel() {
        return mWidgetModel;
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

}
