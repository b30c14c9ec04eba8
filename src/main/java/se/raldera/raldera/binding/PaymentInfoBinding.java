/*
 * Holds a title TextView, a LinearLayout and a message TextView, plus a nullable Boolean flag that
 * a subclass stores through setPaymentFlag and that getPaymentFlag reads back.
 */
package se.raldera.raldera.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView messageView;
    /**
     * Null until a subclass's setter runs; the getter returns it unchanged.
     */
    protected Boolean paymentFlag;

    protected PaymentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
            , LinearLayout infoLayout
            , TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.infoLayout = infoLayout;
        this.messageView = messageView;
    }

    public abstract void setPaymentFlag(@Nullable Boolean paymentFlag);

    @Nullable
    public Boolean getPaymentFlag() {
        return paymentFlag;
    }
}
