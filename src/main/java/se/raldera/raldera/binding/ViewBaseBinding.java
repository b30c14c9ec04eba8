/*
 * Base binding with no views or variables. It only hands the component, root and slot count to
 * ViewDataBinding.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBaseBinding extends ViewDataBinding {
    protected ViewBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
