/*
 * Abstract binding that exposes the user agreement screen's continue button, scroll view and logo
 * image. It also holds a UserAgreementPresenter that a subclass sets and binds from.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.UserAgreementPresenter;

public abstract class StartGuideBinding5 extends ViewDataBinding {
    public final Button continueButton;
    public final ImageView logoImage;
    public final ScrollView scrollView;
    protected UserAgreementPresenter viewModel;

    /**
     * The parameter order (button, scroll view, image) differs from the field order, so subclasses
     * must pass the views positionally in this order.
     */
    protected StartGuideBinding5(Object _bindingComponent, View _root, int _localFieldCount,
        Button continueButton, ScrollView scrollView, ImageView logoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.scrollView = scrollView;
        this.logoImage = logoImage;
    }
}
