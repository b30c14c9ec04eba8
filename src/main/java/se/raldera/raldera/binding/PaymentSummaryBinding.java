/*
 * Holds the views of a summary card: title and subtitle, a details layout with an icon and four
 * value texts, a progress bar and a footer. It also holds a bindable InvoiceAccount model.
 * Subclasses supply the views through the protected constructor and must implement setModel, while
 * getModel simply reads the stored field.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.carddata.InvoiceAccount;

public abstract class PaymentSummaryBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout root;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final LinearLayout detailsLayout;
	@NonNull
	public final ImageView iconView;
	@NonNull
	public final TextView valueOne;
	@NonNull
	public final TextView valueTwo;
	@NonNull
	public final TextView valueThree;
	@NonNull
	public final TextView valueFour;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final LinearLayout footerLayout;
	/**
	 * getModel returns whatever this field holds, which is null until a subclass assigns it.
	 */
	@Bindable
	protected InvoiceAccount model;

	protected PaymentSummaryBinding(Object _bindingComponent,
									View _root,
									int _localFieldCount,
									LinearLayout root,
									TextView titleText,
									TextView subtitleText,
									LinearLayout detailsLayout,
									ImageView iconView,
									TextView valueOne,
									TextView valueTwo,
									TextView valueThree,
									TextView valueFour,
									ProgressBar progressBar,
									LinearLayout footerLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.root = root;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailsLayout = detailsLayout;
		this.iconView = iconView;
		this.valueOne = valueOne;
		this.valueTwo = valueTwo;
		this.valueThree = valueThree;
		this.valueFour = valueFour;
		this.progressBar = progressBar;
		this.footerLayout = footerLayout;
	}

	/**
	 * Abstract, so each concrete binding decides how a new model is stored and which views
	 * refresh. The parameter may be null.
	 */
	public abstract void setModel(@Nullable InvoiceAccount model);

	@Nullable
	public InvoiceAccount getModel() {
		return model;
	}

}
