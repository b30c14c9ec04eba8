/*
 * Base binding for the logout layout. It exposes a title, blur view, action button and two info
 * text views, and holds the LogoutViewModel variable that LogoutBinding assigns in
 * setHomeLogoutModel and reads in executeBindings.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.home.logout.LogoutViewModel;

public abstract class LogoutBindingBase extends ViewDataBinding {
    // views
    public final TextView titleView;
    public final BlurView blurView;
    public final Button actionButton;
    public final TextView infoOneView;
    public final TextView infoTwoView;
    // variables
    protected LogoutViewModel homeLogoutModel;

    /**
     * Views are matched by position. LogoutBinding passes slots 1, 0, 2, 4 and 5 in this order.
     */
    protected LogoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, BlurView blurView, Button actionButton, TextView infoOneView, TextView infoTwoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.blurView = blurView;
        this.actionButton = actionButton;
        this.infoOneView = infoOneView;
        this.infoTwoView = infoTwoView;
    }
}
