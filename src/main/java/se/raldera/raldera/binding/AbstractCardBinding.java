/*
 * Holds the views of a card layout that a concrete binding subclass finds and passes up through
 * the constructor. Each view reference is fixed once constructed, and the Bluetooth presenter
 * field is left for the subclass to fill.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredPresenter;

public abstract class AbstractCardBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass assigns it; the base class never reads it.
     */
    protected BluetoothRequiredPresenter mViewModel;
    public final ImageView mSwitchIcon;
    public final ProgressBar mProgress;
    public final SwitchCompat mSwitch;
    public final TextView mTitle;
    public final BlurView mBlurView;
    public final ImageView mIcon;
    public final RelativeLayout mContainer;
    public final ImageView mArrow;
    public final TextView mSubtitle;
    public final TextView mValue;

    protected AbstractCardBinding(final Object bindingComponent, final View root, final int variableCount
        , final ImageView mSwitchIcon
        , final ProgressBar mProgress
        , final SwitchCompat mSwitch
        , final TextView mTitle
        , final BlurView mBlurView
        , final ImageView mIcon
        , final RelativeLayout mContainer
        , final ImageView mArrow
        , final TextView mSubtitle
        , final TextView mValue
    ) {
        // The library superclass must be set up before the view fields are assigned; variableCount
        // is the number of observable slots the subclass will register.
        super(bindingComponent, root, variableCount);
        this.mSwitchIcon = mSwitchIcon;
        this.mProgress = mProgress;
        this.mSwitch = mSwitch;
        this.mTitle = mTitle;
        this.mBlurView = mBlurView;
        this.mIcon = mIcon;
        this.mContainer = mContainer;
        this.mArrow = mArrow;
        this.mSubtitle = mSubtitle;
        this.mValue = mValue;
    }

}
