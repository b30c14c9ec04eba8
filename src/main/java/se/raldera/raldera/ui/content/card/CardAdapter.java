package se.raldera.raldera.ui.content.card;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import se.raldera.raldera.R;

/**
 * The transaction list of the card details. The first transaction of each month is shown with a
 * month header above it. Rows slide in the first time they are shown, and the list reports when
 * the last of those animations has run its course.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private final ArrayList<CardItem> cards;
    private int lastAnimatedPosition = -1;
    private long animationsEndAt = 0;

    public CardAdapter(ArrayList<CardItem> cards) {
        this.cards = cards;
    }

    public boolean isAnimationFinished() {
        return SystemClock.uptimeMillis() >= animationsEndAt;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.card_transaction_header;
        }
        CardItem previous = cards.get(position - 1);
        CardItem current = cards.get(position);
        boolean sameMonth = previous.date.get().getYear() == current.date.get().getYear()
                && previous.date.get().getMonthOfYear() == current.date.get().getMonthOfYear();
        return sameMonth ? R.layout.card_transaction_item : R.layout.card_transaction_header;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new CardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // 12 is the transaction variable of both row layouts.
        holder.binding.setVariable(12, cards.get(position));
        holder.binding.executePendingBindings();

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            Animation slideIn = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.raldera_left_to_right_slidein);
            animationsEndAt = SystemClock.uptimeMillis() + slideIn.getDuration();
            holder.itemView.startAnimation(slideIn);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        CardViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
