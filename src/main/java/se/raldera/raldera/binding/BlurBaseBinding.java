/*
 * Holds the BlurView of a blurred notice layout as a public final field, plus a
 * BluetoothRequiredPresenter field that a subclass assigns and binds its views from.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredPresenter;

public abstract class BlurBaseBinding extends ViewDataBinding {
    public final BlurView blurView;
    protected BluetoothRequiredPresenter item;

    protected BlurBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BlurView blurView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurView = blurView;
    }
}
