/*
 * Holds typed references to the views of the card_transaction_header layout and a nullable
 * CardItem slot, and inflates that layout through static methods. A subclass passes the views to
 * the constructor and implements setCard, which fills the views from the card. Callers inflate
 * first and then call setCard; until then card is null.
 */
package se.raldera.raldera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.card.CardItem;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

public abstract class CardTransactionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final LinearLayout footerBox;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final FitSingleLineTextView fitTitleView;
    @NonNull
    public final RelativeLayout badgeLayout;
    /**
     * Assigned only by a subclass's setCard, and it may be null.
     */
    protected CardItem card;

    /**
     * Each argument is stored once in its final field, so the order in which a subclass passes the
     * views decides which view each field names.
     */
    protected CardTransactionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout headerLayout
            , LinearLayout bodyLayout
            , TextView titleView
            , TextView subtitleView
            , RelativeLayout footerLayout
            , LinearLayout footerBox
            , TextView amountView
            , TextView statusView
            , FitSingleLineTextView fitTitleView
            , RelativeLayout badgeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerLayout = footerLayout;
        this.footerBox = footerBox;
        this.amountView = amountView;
        this.statusView = statusView;
        this.fitTitleView = fitTitleView;
        this.badgeLayout = badgeLayout;
    }

    /**
     * In TransactionItemBinding a null card leaves every bound text null.
     */
    public abstract void setCard(@Nullable CardItem card);

    @Nullable
    public static CardTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so callers with no component of their own
        // need only the inflater, parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static CardTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated views are added to root. The result is cast, so a
        // layout whose binding is not a subclass of this type throws ClassCastException.
        return (CardTransactionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_transaction_header, root, attachToRoot, component);
    }
}
