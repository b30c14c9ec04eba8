/*
 * Holds a content container view and a bindable PaymentGuideViewModel named guideViewModel. A
 * subclass passes the container to the protected constructor, which stores it after
 * ViewDataBinding is initialised.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel;
import se.raldera.raldera.ui.custom.ContentContainer;

public abstract class SupportGuideBinding extends ViewDataBinding {

	@NonNull
	public final ContentContainer container;
	@Bindable
	protected PaymentGuideViewModel guideViewModel;

	protected SupportGuideBinding(Object _bindingComponent,
								  View _root,
								  int _localFieldCount,
								  ContentContainer container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
	}

}
