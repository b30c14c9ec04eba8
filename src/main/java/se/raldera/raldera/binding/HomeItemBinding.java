/*
 * Keeps final references to the views of a home list item, together with a PaymentPresenter slot.
 * These views include front and back card containers, text views for name, price, code, date and
 * time, several icons, and two nested layout bindings. The class has no inflate or setter methods
 * of its own. A concrete subclass finds the views, passes them to the constructor in a fixed order
 * and may fill itemModel. Other code reaches each view through these public fields.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenter;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

public abstract class HomeItemBinding extends ViewDataBinding {

    /**
     * Barrier and guideline are ConstraintLayout helpers that other views are constrained to; they
     * do not show content themselves.
     */
    public final Barrier barrier;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout dateFrame;
    /**
     * Front and back are separate CardView references, so each can be changed on its own.
     */
    @NonNull
    public final CardView cardFront;
    @NonNull
    public final CardView cardBack;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView codeView;
    @NonNull
    public final AppCompatImageView logoView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final FrameLayout overlayLayout;
    @NonNull
    public final TextView labelView;
    /**
     * This is not a view but the binding of an included layout. Its views and variables are
     * reached through that object, since nothing in this class forwards values to it.
     */
    @NonNull
    public final ToolbarBinding rowBinding;
    @NonNull
    public final FitSingleLineTextView fitTextView;
    @NonNull
    public final RelativeLayout footer;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView chevronView;
    @NonNull
    public final ImageView flagView;
    @NonNull
    public final ImageView starView;
    @NonNull
    public final CardView highlightCard;
    @NonNull
    public final TextView descriptionView;
    /**
     * A second nested binding, of type PaymentSummaryBinding, handled through its own fields in
     * the same way as rowBinding.
     */
    @NonNull
    public final PaymentSummaryBinding itemBinding;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final TextView footnoteView;
    /**
     * Nothing in this class assigns the presenter, so it stays null until a subclass sets it.
     */
    protected PaymentPresenter itemModel;

    /**
     * Arguments must arrive in the declared field order. Two views of the same type, such as two
     * TextViews, can be swapped without a compile error and would then be stored in the wrong
     * fields. _localFieldCount tells the base class how many observable registrations a subclass
     * will use.
     */
    protected HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrier
            , ConstraintLayout rootLayout
            , TextView titleView
            , RelativeLayout dateFrame
            , CardView cardFront
            , CardView cardBack
            , TextView nameView
            , AppCompatImageView iconView
            , TextView priceView
            , TextView codeView
            , AppCompatImageView logoView
            , Guideline guideline
            , LinearLayout actionsLayout
            , FrameLayout overlayLayout
            , TextView labelView
            , ToolbarBinding rowBinding
            , FitSingleLineTextView fitTextView
            , RelativeLayout footer
            , TextView dateView
            , TextView timeView
            , ImageView arrowView
            , TextView countView
            , ImageView chevronView
            , ImageView flagView
            , ImageView starView
            , CardView highlightCard
            , TextView descriptionView
            , PaymentSummaryBinding itemBinding
            , LinearLayout extraLayout
            , TextView footnoteView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.dateFrame = dateFrame;
        this.cardFront = cardFront;
        this.cardBack = cardBack;
        this.nameView = nameView;
        this.iconView = iconView;
        this.priceView = priceView;
        this.codeView = codeView;
        this.logoView = logoView;
        this.guideline = guideline;
        this.actionsLayout = actionsLayout;
        this.overlayLayout = overlayLayout;
        this.labelView = labelView;
        this.rowBinding = rowBinding;
        this.fitTextView = fitTextView;
        this.footer = footer;
        this.dateView = dateView;
        this.timeView = timeView;
        this.arrowView = arrowView;
        this.countView = countView;
        this.chevronView = chevronView;
        this.flagView = flagView;
        this.starView = starView;
        this.highlightCard = highlightCard;
        this.descriptionView = descriptionView;
        this.itemBinding = itemBinding;
        this.extraLayout = extraLayout;
        this.footnoteView = footnoteView;
    }
}
