/*
 * Turns a CardItem's observable date, title and amount fields and its plain month getters into
 * text for five TextViews. setCard, setVariable and change callbacks from the registered
 * observables only set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * takes and clears the bits, re-reads only the parts whose bits are set, and writes the matching
 * views. Registration ids and dirty bits must stay in step: updateRegistration tags each
 * observable with an id, and onFieldChange maps each id back to a bit.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.joda.time.LocalDate;
import org.joda.time.field.AbstractReadableInstantFieldProperty;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.card.CardItem;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

public class TransactionItemBinding extends CardTransactionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no bound text occupy slots 6 to 9 of the array from mapBindings; slots 0
     * to 5 hold the views whose text is bound.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.raldera_transaction_header_date_frame, 6);
        sViewsWithIds.put(R.id.raldera_card_detail_body, 7);
        sViewsWithIds.put(R.id.relativeLayout, 8);
        sViewsWithIds.put(R.id.raldera_transaction_item_date_frame, 9);
    }

    // 0x1 card.date, 0x2 card.title, 0x4 card, 0x8 card.amount, 0x10 all
    private long mDirtyFlags = -1L;

    public TransactionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TransactionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches registration ids 0 to 3: card.date, card.title, card
        // and card.amount. Slots are handed up in the base class's parameter order, so slot 0
        // becomes bodyLayout and slot 4 becomes titleView.
        super(bindingComponent, root, 4
                ,(RelativeLayout) bindings[7]
                ,(LinearLayout) bindings[0]
                ,(TextView) bindings[4]
                ,(TextView) bindings[1]
                ,(RelativeLayout) bindings[6]
                ,(LinearLayout) bindings[9]
                ,(TextView) bindings[3]
                ,(TextView) bindings[2]
                ,(FitSingleLineTextView) bindings[5]
                ,(RelativeLayout) bindings[8]
        );
        this.bodyLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        this.amountView.setTag(null);
        this.fitTitleView.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so with no card all five texts are set to null.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags set by a setter while this pass runs survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardItem card = this.card;
        java.lang.String cardTitleGet = null;
        java.lang.String datetDayOfMonthGetAsString = null;
        java.lang.String cardGetShortMonth = null;
        java.lang.String cardAmountGet = null;
        java.lang.String cardGetMonthTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x15 covers date, card or all. For example, a date whose day of month is 7
            // gives the text "7", with no leading zero.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read card.date
                    ObservableField<LocalDate> cardDate = null;
                    if (card != null) {
                        cardDate = card.date;
                    }
                    // Re-registering on every pass moves the listener to the current card's date
                    // field. A null card passes null, which drops the old registration.
                    updateRegistration(0, cardDate);
                    LocalDate datet = null;
                    if (cardDate != null) {
                        // read card.date.get()
                        datet = cardDate.get();
                    }
                    AbstractReadableInstantFieldProperty datetDayOfMonth = null;
                    // Every step is null-checked, so a null card, a null date field or an unset
                    // date each leave the day text null.
                    if (datet != null) {
                        // read card.date.get().dayOfMonth()
                        datetDayOfMonth = datet.dayOfMonth();
                    }
                    if (datetDayOfMonth != null) {
                        // read card.date.get().dayOfMonth().getAsString()
                        datetDayOfMonthGetAsString = datetDayOfMonth.getAsString();
                    }
            }

            // These getters are not observed, so they refresh only when the card bit or the all
            // bit is set; a date change alone does not update them.
            if ((dirtyFlags & 0x14L) != 0 && card != null) {

                    // read card.getShortMonth()
                    cardGetShortMonth = card.getShortMonth();
                    // read card.getMonthTitle()
                    cardGetMonthTitle = card.getMonthTitle();
            }

            // Mask 0x16 covers title, card or all. Example: after card.title is set, onChangeTitle
            // adds 0x2. In the next pass 0x2 & 0x16 is non-zero while 0x2 masked with 0x15, 0x14
            // and 0x1c is zero, so only fitTitleView is written.
            if ((dirtyFlags & 0x16L) != 0) {

                    // read card.title
                    ObservableField<java.lang.String> cardTitle = null;
                    if (card != null) {
                        cardTitle = card.title;
                    }
                    updateRegistration(1, cardTitle);
                    if (cardTitle != null) {
                        // read card.title.get()
                        cardTitleGet = cardTitle.get();
                    }
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                    // read card.amount
                    ObservableField<java.lang.String> cardAmount = null;
                    if (card != null) {
                        cardAmount = card.amount;
                    }
                    // Changes on id 3 reach onChangeSubtitle, which sets the amount bit 0x8.
                    updateRegistration(3, cardAmount);
                    if (cardAmount != null) {
                        // read card.amount.get()
                        cardAmountGet = cardAmount.get();
                    }
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // Each write uses the same mask as its read, so a view is set only when its value was
            // just recomputed. titleView receives the amount, and amountView below receives the
            // day text.
            TextViewBindingAdapter.setText(this.titleView, cardAmountGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, cardGetMonthTitle);
            TextViewBindingAdapter.setText(this.statusView, cardGetShortMonth);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.amountView, datetDayOfMonthGetAsString);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.fitTitleView, cardTitleGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask, so this one bit re-reads everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match an id given to updateRegistration. An unknown id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDate((ObservableField<LocalDate>) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCard((CardItem) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDate(ObservableField<LocalDate> Date, int fieldId) {
        // Only a notification with field id 0 sets the bit. Any other field id returns false and
        // schedules nothing, and the same rule holds in the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCard(CardItem Card, int fieldId) {
        // The card bit lies in every mask, so a change reported on the card itself recomputes all
        // five texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is handled. Any other id returns false, and a non-CardItem object throws
        // ClassCastException.
        if (12 == variableId) {
            setCard((CardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable CardItem Card) {
        // Registration runs before the field is stored. It moves the listener from the previous
        // card to the new one, or removes it when the card is null.
        updateRegistration(2, Card);
        this.card = Card;
        synchronized(this) {
            // In the next pass the card bit re-reads every value and re-registers date, title and
            // amount on the new card.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
