/*
 * Holds final references to the views of a payment-choice screen, plus a bindable
 * ChoosePaymentViewModel named state. A concrete subclass collects the views and hands all of them
 * to the protected constructor. That constructor passes the binding component, the root view and
 * the count of observed fields on to ViewDataBinding, then stores each view once. The class
 * declares no setter for state, so assigning it and refreshing views from it is up to a subclass.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

/**
 * Abstract, so it is created only through a subclass that supplies every view. Each view field is
 * final and marked non-null, so the references stay fixed for the binding's lifetime.
 */
public abstract class ChoosePaymentBinding2 extends ViewDataBinding {

	/**
	 * barrierTop and barrierBottom, like the two guidelines, are ConstraintLayout helpers that
	 * position other views rather than content shown to the user.
	 */
	@NonNull
	public final Barrier barrierTop;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView descriptionText;
	@NonNull
	public final LinearLayout optionsLayout;
	@NonNull
	public final ImageButton closeButton;
	@NonNull
	public final CardView firstCard;
	@NonNull
	public final CardView secondCard;
	@NonNull
	public final TextView firstCardTitle;
	@NonNull
	public final AppCompatImageView firstCardIcon;
	@NonNull
	public final TextView firstCardLabel;
	@NonNull
	public final TextView secondCardLabel;
	@NonNull
	public final AppCompatImageView secondCardIcon;
	@NonNull
	public final ImageButton secondCardButton;
	@NonNull
	public final ContentContainer contentContainer;
	@NonNull
	public final Guideline startGuideline;
	@NonNull
	public final Guideline endGuideline;
	@NonNull
	public final CoordinatorLayout coordinatorLayout;
	@NonNull
	public final ImageView firstIcon;
	@NonNull
	public final ImageView secondIcon;
	@NonNull
	public final ImageView thirdIcon;
	@NonNull
	public final Barrier barrierBottom;
	@Bindable
	protected ChoosePaymentViewModel state;

	protected ChoosePaymentBinding2(Object _bindingComponent,
									View _root,
									int _localFieldCount,
									Barrier barrierTop,
									TextView titleText,
									TextView descriptionText,
									LinearLayout optionsLayout,
									ImageButton closeButton,
									CardView firstCard,
									CardView secondCard,
									TextView firstCardTitle,
									AppCompatImageView firstCardIcon,
									TextView firstCardLabel,
									TextView secondCardLabel,
									AppCompatImageView secondCardIcon,
									ImageButton secondCardButton,
									ContentContainer contentContainer,
									Guideline startGuideline,
									Guideline endGuideline,
									CoordinatorLayout coordinatorLayout,
									ImageView firstIcon,
									ImageView secondIcon,
									ImageView thirdIcon,
									Barrier barrierBottom) {
		// The base class is set up first. The view fields are then assigned in the same order as
		// the parameters, each argument stored exactly as passed.
		super(_bindingComponent, _root, _localFieldCount);
		this.barrierTop = barrierTop;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
		this.optionsLayout = optionsLayout;
		this.closeButton = closeButton;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.firstCardTitle = firstCardTitle;
		this.firstCardIcon = firstCardIcon;
		this.firstCardLabel = firstCardLabel;
		this.secondCardLabel = secondCardLabel;
		this.secondCardIcon = secondCardIcon;
		this.secondCardButton = secondCardButton;
		this.contentContainer = contentContainer;
		this.startGuideline = startGuideline;
		this.endGuideline = endGuideline;
		this.coordinatorLayout = coordinatorLayout;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.thirdIcon = thirdIcon;
		this.barrierBottom = barrierBottom;
	}

}
