/*
 * Abstract binding for the raldera_stateful_invoice layout. It exposes that layout's layouts,
 * texts, images, progress bar and barrier as public final fields and holds a
 * StatefulInvoiceAccount view model. Both inflate methods go through
 * ViewDataBinding.inflateInternal, which returns the concrete binding for the layout, and the
 * result is cast to this type. setViewModel is left to that concrete binding. getViewModel returns
 * the protected field, which stays null until something assigns it.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.custom.customviews.DelayedProgressBar;
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount;

public abstract class InvoiceBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView amountText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView totalText;
    public final RelativeLayout rootLayout;
    public final DelayedProgressBar progressBar;
    public final Barrier barrier;
    protected StatefulInvoiceAccount viewModel;

    /**
     * The parameter order differs from the field order. Views are passed positionally, and many
     * share a type (seven TextViews, three LinearLayouts), so a swapped argument still compiles
     * but binds the wrong view.
     */
    protected InvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout headerLayout, LinearLayout footerLayout, RelativeLayout rootLayout,
        ImageView logoImage, TextView titleText, TextView subtitleText, TextView amountText,
        ImageView iconImage, LinearLayout contentLayout, TextView priceText, TextView statusText,
        TextView totalText, TextView dateText, DelayedProgressBar progressBar, Barrier barrier) {
        // _localFieldCount sizes the base class's observer slots for whatever the concrete binding
        // observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.totalText = totalText;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.barrier = barrier;
    }

    public static InvoiceBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was
        // installed through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InvoiceBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while raldera_stateful_invoice is a data binding layout whose
        // binding class extends InvoiceBinding. root and attachToRoot follow the LayoutInflater
        // rules.
        return (InvoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.raldera_stateful_invoice, root, attachToRoot, component);
    }

    public abstract void setViewModel(StatefulInvoiceAccount viewModel);

    public StatefulInvoiceAccount getViewModel() {
        // Returns null until a concrete binding assigns the field.
        return viewModel;
    }
}
