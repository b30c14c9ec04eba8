/*
 * Abstract base holding the views of a layout bound to a CustomerCommitmentViewModel: two text
 * views, two buttons, a container layout, a single-line headline and the binding of an included
 * toolbar layout. The constructor forwards component, root and layout id to ViewDataBinding and
 * stores each reference. The protected view-model field is not assigned here.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

public abstract class ChoosePaymentStoreBinding extends ViewDataBinding {
    protected CustomerCommitmentViewModel viewModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final FitSingleLineTextView headlineView;
    /**
     * The included layout is exposed as its own ToolbarBinding rather than as a plain view.
     */
    @NonNull
    public final ToolbarBinding includedLayout;

    /**
     * References are stored in parameter order. The Button pair and the TextView pair share types,
     * so swapped arguments still compile.
     */
    protected ChoosePaymentStoreBinding(Object component, View root, int rootLayoutId,
            TextView titleView, TextView subtitleView, Button actionButton, LinearLayout containerLayout, Button secondaryButton,
            FitSingleLineTextView headlineView,
            ToolbarBinding includedLayout) {
        super(component, root, rootLayoutId);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
        this.secondaryButton = secondaryButton;
        this.headlineView = headlineView;
        this.includedLayout = includedLayout;
    }
}
