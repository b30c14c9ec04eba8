/*
 * Holds the buttons, scroll view, image, description and included toolbar binding of a start guide
 * content screen, all passed in by a subclass. The LoginPresenter field is left for that subclass
 * to assign.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.LoginPresenter;

public abstract class StartGuideContentBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass sets it; this class never reads it.
     */
    protected LoginPresenter mViewModel;
    public final Button mNextButton;
    /**
     * A nested binding for the included toolbar, not a plain view, so it has its own bindings to
     * run.
     */
    public final ToolbarBinding mToolbar;
    public final ScrollView mScrollView;
    public final Button mSkipButton;
    public final Button mBackButton;
    public final Button mRetryButton;
    public final ImageView mImage;
    public final TextView mDescription;

    protected StartGuideContentBinding(final Object bindingComponent, final View root, final int variableCount
        , final Button mNextButton
        , final ToolbarBinding mToolbar
        , final ScrollView mScrollView
        , final Button mSkipButton
        , final Button mBackButton
        , final Button mRetryButton
        , final ImageView mImage
        , final TextView mDescription
    ) {
        // The superclass is set up first, and variableCount tells it how many observable slots the
        // subclass uses.
        super(bindingComponent, root, variableCount);
        this.mNextButton = mNextButton;
        this.mToolbar = mToolbar;
        this.mScrollView = mScrollView;
        this.mSkipButton = mSkipButton;
        this.mBackButton = mBackButton;
        this.mRetryButton = mRetryButton;
        this.mImage = mImage;
        this.mDescription = mDescription;
    }

}
