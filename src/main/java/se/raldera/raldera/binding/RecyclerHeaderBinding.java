/*
 * Inflates the raldera_recycler_header layout into a binding that exposes its title view and holds
 * a Letter model. The short inflate overload uses the default binding component and delegates to
 * the longer one, and the concrete subclass supplies setViewModel.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.data.model2.Letter;

public abstract class RecyclerHeaderBinding extends ViewDataBinding {
    public static RecyclerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component set through DataBindingUtil, which may be null when none was
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecyclerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while raldera_recycler_header produces a RecyclerHeaderBinding.
        return (RecyclerHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.raldera_recycler_header, root, attachToRoot, bindingComponent);
    }

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    protected Letter mViewModel;
    public final TextView mTitle;

    protected RecyclerHeaderBinding(final Object bindingComponent, final View root, final int variableCount
        , final TextView mTitle
    ) {
        super(bindingComponent, root, variableCount);
        this.mTitle = mTitle;
    }

    /**
     * The implementation is expected to store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(Letter viewModel);

    public Letter getViewModel() {
        return mViewModel;
    }

}
