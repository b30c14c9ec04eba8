/*
 * Linear RecyclerView layout manager whose vertical scrolling is reported from a flag that starts
 * enabled.
 */
package se.raldera.raldera.ui.custom;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RaldeRaLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    protected RaldeRaLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }
}
