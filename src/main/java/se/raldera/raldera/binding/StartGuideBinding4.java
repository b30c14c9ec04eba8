/*
 * Holds the floating button, blur view, two layout halves and texts of a start guide screen for a
 * subclass that finds them in the layout. The view-model field is left for that subclass to set.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedViewModel;

public abstract class StartGuideBinding4 extends ViewDataBinding {

    /**
     * Stays null until a subclass assigns it, since nothing in this class writes it.
     */
    protected NotCustomerAuthenticatedViewModel mViewModel;
    public final FloatingActionButton mFab;
    public final BlurView mBlurView;
    public final RelativeLayout mTopLayout;
    public final RelativeLayout mBottomLayout;
    public final TextView mTitle;
    public final TextView mSubtitle;

    protected StartGuideBinding4(final Object bindingComponent, final View root, final int variableCount
        , final FloatingActionButton mFab
        , final BlurView mBlurView
        , final RelativeLayout mTopLayout
        , final RelativeLayout mBottomLayout
        , final TextView mTitle
        , final TextView mSubtitle
    ) {
        // The superclass must be set up before any view field is assigned.
        super(bindingComponent, root, variableCount);
        this.mFab = mFab;
        this.mBlurView = mBlurView;
        this.mTopLayout = mTopLayout;
        this.mBottomLayout = mBottomLayout;
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
    }

}
