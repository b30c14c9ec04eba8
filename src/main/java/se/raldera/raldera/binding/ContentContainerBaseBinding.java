/*
 * Holds the ContentContainer and CoordinatorLayout that a subclass finds in its layout, fixed for
 * the binding's life, and passes the observable slot count on to ViewDataBinding. mViewModel is a
 * HomeViewModel slot that nothing in this class sets or reads.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.HomeViewModel;

public abstract class ContentContainerBaseBinding extends ViewDataBinding {
    @NonNull
    public final se.raldera.raldera.ui.custom.ContentContainer container;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    protected HomeViewModel mViewModel;

    protected ContentContainerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , se.raldera.raldera.ui.custom.ContentContainer container
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
    }

}
