/*
 * Base binding for a PIN entry layout. It exposes the layout's views as public final fields: a
 * logo, PIN dots, a keypad and custom keyboard, confirm and clear buttons, several text views and
 * an error area. It also holds a ChangePinPresenter variable for a concrete subclass to set.
 * Static inflate methods inflate the layout through ViewDataBinding and cast the binding that
 * comes back, so callers get the views without looking them up by id.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.security.ChangePinPresenter;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;
import se.raldera.raldera.ui.custom.input.PinKeyboardView;

public abstract class PinInputBinding extends ViewDataBinding {
    // views
    public final ImageView logoView;
    /**
     * Binding of an included layout, so the header's views are reached through this object rather
     * than directly.
     */
    public final ItemBinding headerInclude;
    public final LinearLayout pinDotsLayout;
    public final FloatingActionButton confirmButton;
    public final FloatingActionButton clearButton;
    public final TextView titleView;
    public final PinKeyboardView keyboardView;
    public final LinearLayout keypadLayout;
    public final TextView subtitleView;
    public final LinearLayout errorLayout;
    public final RelativeLayout rootLayout;
    public final FitSingleLineTextView pinLabelView;
    public final TextView messageView;
    public final TextView hintView;
    public final TextView counterView;
    // variables
    protected ChangePinPresenter pinModel;

    /**
     * Every view is matched by position. A subclass must pass them in this order, and several
     * arguments share the types TextView, LinearLayout and FloatingActionButton, so a swap would
     * still compile.
     */
    protected PinInputBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logoView, ItemBinding headerInclude, LinearLayout pinDotsLayout, FloatingActionButton confirmButton, FloatingActionButton clearButton, TextView titleView, PinKeyboardView keyboardView, LinearLayout keypadLayout, TextView subtitleView, LinearLayout errorLayout, RelativeLayout rootLayout, FitSingleLineTextView pinLabelView, TextView messageView, TextView hintView, TextView counterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoView = logoView;
        this.headerInclude = headerInclude;
        this.pinDotsLayout = pinDotsLayout;
        this.confirmButton = confirmButton;
        this.clearButton = clearButton;
        this.titleView = titleView;
        this.keyboardView = keyboardView;
        this.keypadLayout = keypadLayout;
        this.subtitleView = subtitleView;
        this.errorLayout = errorLayout;
        this.rootLayout = rootLayout;
        this.pinLabelView = pinLabelView;
        this.messageView = messageView;
        this.hintView = hintView;
        this.counterView = counterView;
    }
    /**
     * Uses the default binding component, so callers that have no component of their own can
     * inflate.
     */
    public static PinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the layout id, parent and attach flag to inflateInternal, which inflates the layout
     * and returns its binding.
     */
    @Deprecated
    public static PinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while R.layout.raldera_pin_input resolves to a PinInputBinding
        // subclass. Any other binding class there throws ClassCastException.
        return (PinInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.raldera_pin_input, root, attachToRoot, bindingComponent);
    }
}
