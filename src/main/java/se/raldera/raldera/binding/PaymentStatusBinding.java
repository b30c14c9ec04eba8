/*
 * Abstract base holding a title TextView and an icon ImageView for a status layout, plus a
 * protected presenter field that nothing here assigns. The constructor only forwards to
 * ViewDataBinding and stores the two views.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter;

public abstract class PaymentStatusBinding extends ViewDataBinding {
    /**
     * This field stays null unless a subclass sets it.
     */
    protected BankIdLoginPresenter viewModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;

    protected PaymentStatusBinding(Object component, View root, int rootLayoutId,
            TextView titleView, ImageView iconView) {
        super(component, root, rootLayoutId);
        this.titleView = titleView;
        this.iconView = iconView;
    }
}
