/*
 * Holds the views of a waiting screen: three title parts, a circular progress stack view, a
 * fetching label and a percentage label. It also holds a bindable PaymentWaitingPresenter named
 * viewModel. A subclass passes the views to the protected constructor, which stores them after
 * ViewDataBinding is initialised.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.custom.RaldeRaCircleProgressStackView;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter;

public abstract class PaymentWaitingLspBinding extends ViewDataBinding {

	@NonNull
	public final TextView fetchingText;
	@NonNull
	public final TextView percentageText;
	@NonNull
	public final RaldeRaCircleProgressStackView progressView;
	@NonNull
	public final TextView titlePartOne;
	@NonNull
	public final TextView titlePartTwo;
	@NonNull
	public final TextView titlePartThree;
	/**
	 * Protected and bindable; the subclass's setViewModel assigns it.
	 */
	@Bindable
	protected PaymentWaitingPresenter viewModel;

	protected PaymentWaitingLspBinding(Object _bindingComponent,
									   View _root,
									   int _localFieldCount,
									   TextView fetchingText,
									   TextView percentageText,
									   RaldeRaCircleProgressStackView progressView,
									   TextView titlePartOne,
									   TextView titlePartTwo,
									   TextView titlePartThree) {
		super(_bindingComponent, _root, _localFieldCount);
		this.fetchingText = fetchingText;
		this.percentageText = percentageText;
		this.progressView = progressView;
		this.titlePartOne = titlePartOne;
		this.titlePartTwo = titlePartTwo;
		this.titlePartThree = titlePartThree;
	}

}
