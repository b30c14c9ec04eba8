/*
 * Base for a dialog layout binding. It keeps a BlurView, a title TextView, a footer TextView and
 * three Buttons as final fields, all set once in the constructor, plus a BankIdLoginViewModel slot
 * left to subclasses.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.cardcell.BankIdLoginViewModel;

public abstract class DialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final eightbitlab.com.blurview.BlurView blurView;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.widget.Button tertiaryButton;
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final android.widget.TextView titleView;

    protected BankIdLoginViewModel mViewModel;

    /**
     * Subclasses must pass the views in this parameter order, with the title before the buttons
     * and the footer last, which differs from the field declaration order. Swapping two TextViews
     * or two Buttons still compiles but binds the wrong view to each field.
     */
    protected DialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , eightbitlab.com.blurview.BlurView blurView
        , android.widget.TextView titleView
        , android.widget.Button primaryButton
        , android.widget.Button secondaryButton
        , android.widget.Button tertiaryButton
        , android.widget.TextView footerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.blurView = blurView;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.footerView = footerView;
    }

}
