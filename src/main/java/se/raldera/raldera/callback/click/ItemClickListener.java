/*
 * Binds a fixed item position to a click handler: each click on the view calls the callback with
 * the position given at construction and the clicked view.
 */
package se.raldera.raldera.callback.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public interface ItemClickCallback {

        void onItemClick(int p, View v);
    }

    final int position;
    final ItemClickCallback callback;

    public ItemClickListener(ItemClickCallback cb, int pos) {
        this.callback = cb;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
