/*
 * Holds the content container view and a bindable PaymentViewModel named paymentItem. A subclass
 * passes the container to the protected constructor, which stores it after ViewDataBinding is
 * initialised.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.payment.PaymentViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class PaymentContentBinding extends ViewDataBinding {

	@NonNull
	public final ContentContainer container;
	@Bindable
	protected PaymentViewModel paymentItem;

	protected PaymentContentBinding(Object _bindingComponent,
									View _root,
									int _localFieldCount,
									ContentContainer container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
	}

}
