/*
 * Abstract base binding holding a title TextView and an icon ImageView for a layout backed by a
 * BankIdLoginPresenter. Subclasses pass in the views and their count of observable slots, and keep
 * the presenter in mViewModel.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter;

public abstract class TextImageBinding extends ViewDataBinding {

    // views
    public final TextView mTitleView;
    public final ImageView mIconView;
    // variables
    protected BankIdLoginPresenter mViewModel;

    protected TextImageBinding(Object bindingComponent, View root, int localFieldCount
        , TextView MTitleView
        , ImageView MIconView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = MTitleView;
        this.mIconView = MIconView;
    }

}
