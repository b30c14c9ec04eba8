/*
 * Base binding for a card layout. It exposes a blur view, three buttons, a container, an icon and
 * a title as public final fields, and declares the SupportViewModel variable that a concrete
 * subclass fills. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the views it receives.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.home.support.SupportViewModel;

public abstract class HomeCardBindingBase extends ViewDataBinding {
    // views
    public final BlurView blurView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RelativeLayout containerLayout;
    public final ImageView iconView;
    public final TextView titleView;
    // variables
    protected SupportViewModel homeCardModel;

    /**
     * Arguments are matched by position, so a subclass must pass the three Buttons in this exact
     * order because their types are the same.
     */
    protected HomeCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, BlurView blurView, Button firstButton, Button secondButton, Button thirdButton, RelativeLayout containerLayout, ImageView iconView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
