/*
 * Abstract base for a ready-to-pay layout that stores fifteen view references: three
 * LinearLayouts, two icons, a title, a ConstraintLayout and eight further ImageViews. The
 * constructor passes component, root and layout id to ViewDataBinding and then assigns each view
 * in parameter order. The protected presenter field is neither assigned nor read here.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter;

public abstract class ReadyToPayBinding extends ViewDataBinding {
    /**
     * This field stays null until something outside this class sets it.
     */
    protected ReadyToPayPresenter viewModel;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final ImageView iconSix;
    @NonNull
    public final ImageView iconSeven;
    @NonNull
    public final ImageView iconEight;

    /**
     * Views are assigned in the order given, and the parameter named constraintLayout is stored in
     * constraintContainer. Many parameters share the ImageView type, so arguments in the wrong
     * order still compile but land in the wrong fields.
     */
    protected ReadyToPayBinding(Object component, View root, int rootLayoutId,
            LinearLayout topLayout, ImageView topIcon, LinearLayout secondLayout, ImageView secondIcon,
            LinearLayout thirdLayout, TextView titleView, ConstraintLayout constraintLayout,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
            ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight) {
        super(component, root, rootLayoutId);
        this.topLayout = topLayout;
        this.topIcon = topIcon;
        this.secondLayout = secondLayout;
        this.secondIcon = secondIcon;
        this.thirdLayout = thirdLayout;
        this.titleView = titleView;
        this.constraintContainer = constraintLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
    }
}
