/*
 * Holds a BlurView and a PinChallengeInputView, plus a bindable PaymentAccountHolder named
 * pinState. A subclass hands the two views to the protected constructor, which stores them after
 * initialising ViewDataBinding.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.security.PaymentAccountHolder;
import se.raldera.raldera.ui.custom.input.PinChallengeInputView;

public abstract class PinChallengeBinding extends ViewDataBinding {

	@NonNull
	public final BlurView blurView;
	@NonNull
	public final PinChallengeInputView pinInput;
	@Bindable
	protected PaymentAccountHolder pinState;

	protected PinChallengeBinding(Object _bindingComponent,
								  View _root,
								  int _localFieldCount,
								  BlurView blurView,
								  PinChallengeInputView pinInput) {
		super(_bindingComponent, _root, _localFieldCount);
		this.blurView = blurView;
		this.pinInput = pinInput;
	}

}
