/*
 * Keeps final references to the views of a settings layout, together with a SettingsPresenter
 * slot. The views include a caption with thumbnail, a progress bar and value text, a SwitchCompat
 * toggle, a BlurView, three AppCompatTextView lines, top and bottom rows, a list body and footer,
 * a divider and an empty-state layout. The class declares no setter or inflate method. A concrete
 * subclass locates the views, passes them to the constructor in the declared order and may assign
 * presenter. Callers then update the layout through the public fields.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenter;

public abstract class HomeSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView captionView;
    @NonNull
    public final ImageView thumbView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView valueView;
    /**
     * Calling setChecked on this switch from code also fires any checked-change listener attached
     * to it, the same as a tap does.
     */
    @NonNull
    public final SwitchCompat toggle;
    @NonNull
    public final TextView hintView;
    /**
     * BlurView comes from the blurview library rather than the platform; any blur setup it needs
     * happens outside this class.
     */
    @NonNull
    public final BlurView blurView;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView tertiaryText;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final TextView totalView;
    @NonNull
    public final TextView noteView;
    @NonNull
    public final RelativeLayout listFooter;
    @NonNull
    public final LinearLayout listBody;
    /**
     * Typed as plain View, so only View methods such as setVisibility are reachable without a
     * cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final TextView emptyView;
    /**
     * Never assigned here, so it is null until a subclass sets it.
     */
    protected SettingsPresenter presenter;

    /**
     * Each argument goes to the field declared in the same position. Swapping two views of the
     * same type, such as the TextViews or AppCompatTextViews, compiles but stores each view in the
     * wrong field.
     */
    protected HomeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView captionView
            , ImageView thumbView
            , ProgressBar progressBar
            , TextView valueView
            , SwitchCompat toggle
            , TextView hintView
            , BlurView blurView
            , LinearLayout detailsLayout
            , ImageView iconView
            , AppCompatTextView primaryText
            , AppCompatTextView secondaryText
            , AppCompatTextView tertiaryText
            , RelativeLayout topLayout
            , TextView subtitleView
            , ImageView badgeView
            , RelativeLayout bottomLayout
            , ImageView bottomIcon
            , TextView summaryView
            , TextView totalView
            , TextView noteView
            , RelativeLayout listFooter
            , LinearLayout listBody
            , View divider
            , RelativeLayout emptyLayout
            , TextView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionView = captionView;
        this.thumbView = thumbView;
        this.progressBar = progressBar;
        this.valueView = valueView;
        this.toggle = toggle;
        this.hintView = hintView;
        this.blurView = blurView;
        this.detailsLayout = detailsLayout;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.topLayout = topLayout;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.summaryView = summaryView;
        this.totalView = totalView;
        this.noteView = noteView;
        this.listFooter = listFooter;
        this.listBody = listBody;
        this.divider = divider;
        this.emptyLayout = emptyLayout;
        this.emptyView = emptyView;
    }
}
