/*
 * Holds a tooltip's root layout, its body text and its do-not-show-again text view. A subclass
 * sets them once through the protected constructor after ViewDataBinding is initialised; there is
 * no bindable model.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InvoiceFavoriteTooltipBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout root;
	@NonNull
	public final TextView notAgainText;
	@NonNull
	public final TextView tooltipBodyText;

	protected InvoiceFavoriteTooltipBinding(Object _bindingComponent,
											View _root,
											int _localFieldCount,
											LinearLayout root,
											TextView notAgainText,
											TextView tooltipBodyText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.root = root;
		this.notAgainText = notAgainText;
		this.tooltipBodyText = tooltipBodyText;
	}

}
