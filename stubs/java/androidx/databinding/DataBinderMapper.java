/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: the mapper from a
 * layout to its binding class. The app's se.raldera.raldera.DataBinderMapperImpl extends it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /**
     * Returns the binding for a view inflated from layoutId, or null when this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * As above, for a layout whose root is a merge and so inflates to several views.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * Returns the layout id for a root tag "layout/<name>_0", or 0 when it is unknown here.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The mappers of the libraries this mapper's module depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
