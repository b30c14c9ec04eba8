/*
 * Tests the invoice account list opened from the dashboard: accounts grouped under letter headers,
 * swiping an account into the favourites strip, expanding rows, search, and suggestions of the
 * most used accounts. Every test adds three accounts on the server for one person, opens the list
 * from the dashboard's account entry, and waits for nine rows. These are four letter headers and
 * five accounts, two of which share one recipient. Rows and strip entries are read from the
 * adapters through the screens' binding fields. Both RecyclerViews are measured and laid out by
 * hand so that their view holders exist. A swipe is not a gesture but a direct call to the
 * ItemTouchHelper callback's onSwiped.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.binding.HomeSearchBinding;
import se.raldera.raldera.binding.InvoiceFavoriteBinding;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.custom.invoice.InvoiceFavoritesAdapter;
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter2.InvoiceListItem;
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter2;
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAccountsTest extends HomeTestBase {

    /**
     * Waits until the account entry is visible and the customer name has loaded, so the click
     * opens the list and not a half-loaded dashboard.
     */
    private InvoiceAccountsFragment openList() {
        HomeActivity home = startApp();
        HomeContent content = (HomeContent) home.getContentContainer().getCurrentContentView();
        HomeItemBinding dashboard = binding(content);
        TestBackend.idleUntil("the accounts", () -> dashboard.highlightCard.getVisibility() == View.VISIBLE
                && "Anna Andersson".contentEquals(dashboard.fitTextView.getText()));
        click(dashboard.highlightCard);
        return (InvoiceAccountsFragment) top(home);
    }

    /**
     * Headers give their letter and accounts their recipient, in adapter order. row and account
     * look recipients up with indexOf on this list, so a recipient that appears twice always
     * resolves to its first row.
     */
    private static List<String> rows(InvoiceAccountsFragment list) {
        InvoiceListAdapter2 adapter = (InvoiceListAdapter2) ((HomeSearchBinding) binding(list)).resultsList.getAdapter();
        List<String> rows = new ArrayList<>();
        for (InvoiceListItem item : adapter.getItems()) {
            rows.add(item instanceof InvoiceListItem.Header ? ((InvoiceListItem.Header) item).getHeaderText()
                    : ((InvoiceListItem.Invoice) item).getStatefulInvoiceAccount().getAccount().getInvoiceRecipient());
        }
        return rows;
    }

    private static RecyclerView.ViewHolder row(InvoiceAccountsFragment list, String recipient) {
        RecyclerView results = ((HomeSearchBinding) binding(list)).resultsList;
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // measured and laid out by hand at a fixed 1080 by 4000.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 4000);
        return results.findViewHolderForAdapterPosition(rows(list).indexOf(recipient));
    }

    /** A left swipe, as ItemTouchHelper reports it to the list's callback. */
    private static void swipe(InvoiceAccountsFragment list, String recipient) throws Exception {
        RecyclerView results = ((HomeSearchBinding) binding(list)).resultsList;
        // Relies on the ItemTouchHelper being the list's second item decoration, at index 1.
        // Adding decorations in another order breaks this cast.
        ItemTouchHelper helper = (ItemTouchHelper) results.getItemDecorationAt(1);
        // ItemTouchHelper keeps its callback private, so it is read by reflection from mCallback.
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row(list, recipient), ItemTouchHelper.LEFT);
        // Runs what the swipe posted to the main looper before the test reads the new state.
        idle();
    }

    @Test
    public void accountsAreListedUnderLettersAndSwipedToFavourites() throws Exception {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        TestBackend.addInvoiceAccounts(server, ANNA, "Bertil Berg", "Cecilia Ceder", "David Dahl");
        InvoiceAccountsFragment list = openList();
        // Nine rows: the headers A to D and five accounts.
        TestBackend.idleUntil("the list", () -> rows(list).size() == 9);
        assertEquals(List.of("A", "Anna Andersson", "Anna Andersson", "B", "Bertil Berg", "C", "Cecilia Ceder", "D", "David Dahl"), rows(list));

        HomeSearchBinding view = binding(list);
        RecyclerView strip = view.toolbarBinding.recyclerView;

        // A swipe marks a favourite; the strip and the swipe tooltip show it.
        swipe(list, "Cecilia Ceder");
        assertTrue(account(list, "Cecilia Ceder").isFavorite());
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.toolbarBinding.headerView.getRoot().getVisibility());
        // Tapping the tooltip title hides it and stores that it was closed.
        click(view.toolbarBinding.headerView.titleView);
        assertEquals(View.GONE, view.toolbarBinding.headerView.getRoot().getVisibility());
        assertTrue(AppPreferences.getInstance().isSwipeFavoritesTooltipClosed(context));

        // A tap expands one row at a time.
        click(row(list, "David Dahl").itemView);
        assertTrue(account(list, "David Dahl").isExpanded());

        // The favourite's detail overlay unmarks it.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The strip also has to be laid out before its first child can be clicked.
        strip.layout(0, 0, 1080, 400);
        click(strip.getChildAt(0).findViewById(R.id.invoice_favorite_round_btn));
        assertEquals(View.VISIBLE, view.searchContainer.getVisibility());
        // Tapping the overlay's empty area is what unmarks the favourite.
        click(view.emptyContainer);
        assertFalse(account(list, "Cecilia Ceder").isFavorite());
        assertEquals(0, strip.getAdapter().getItemCount());
    }

    /**
     * Payments count an account as used; the most used ones are suggested in the strip, and a swipe
     * on a suggestion makes it a stored favourite that a new list shows again.
     */
    @Test
    public void mostUsedAccountsAreSuggestedAndASwipeKeepsThemAsFavourites() throws Exception {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        TestBackend.addInvoiceAccounts(server, ANNA, "Bertil Berg", "Cecilia Ceder", "David Dahl");
        CacheManager cache = CacheManager.getInstance(SecureStore.Companion.getInstance(context));
        // Each cacheItem counts one use, so one account ends up used twice and another once.
        cache.cacheItem(invoiceAccount("acc-david-dahl", "David Dahl"));
        cache.cacheItem(invoiceAccount("acc-david-dahl", "David Dahl"));
        cache.cacheItem(invoiceAccount("acc-bertil-berg", "Bertil Berg"));
        InvoiceAccountsFragment list = openList();
        TestBackend.idleUntil("the list", () -> rows(list).size() == 9);
        // Both used accounts are suggested in the strip as most used.
        assertEquals(List.of("Bertil Berg:true", "David Dahl:true"), favourites(list));
        // A suggestion is not a favourite until it is swiped.
        assertFalse(account(list, "David Dahl").isFavorite());

        swipe(list, "David Dahl");
        assertTrue(account(list, "David Dahl").isFavorite());
        // Once swiped, the account is a favourite that is no longer marked most used, and it is
        // listed ahead of the remaining suggestion.
        assertEquals(List.of("David Dahl:false", "Bertil Berg:true"), favourites(list));
        swipe(list, "Cecilia Ceder");
        // Waits until the cache finds both swiped favourites by token, so the reopened list can
        // read them back.
        TestBackend.idleUntil("the favourites are stored", () -> cache.getCachedItems(List.of(
                invoiceAccount("acc-cecilia-ceder", "Cecilia Ceder"), invoiceAccount("acc-david-dahl", "David Dahl"))).size() == 2);

        HomeActivity home = (HomeActivity) list.getActivity();
        // Back closes the list, and the entry then opens a new list, so its favourites have to
        // come from what was stored.
        home.onBackPressed();
        click(((HomeItemBinding) binding(home.getContentContainer().getCurrentContentView())).highlightCard);
        InvoiceAccountsFragment reopened = (InvoiceAccountsFragment) top(home);
        TestBackend.idleUntil("the list again", () -> rows(reopened).size() == 9);
        // Both stored favourites come before the account still suggested as most used, and that
        // account is still not a favourite.
        assertEquals(List.of("Cecilia Ceder:false", "David Dahl:false", "Bertil Berg:true"), favourites(reopened));
        assertTrue(account(reopened, "David Dahl").isFavorite());
        assertFalse(account(reopened, "Bertil Berg").isFavorite());
    }

    /** A submitted search matches recipients in any case, in the list and in the favourites strip. */
    @Test
    public void searchFiltersTheListAndTheFavourites() throws Exception {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        TestBackend.addInvoiceAccounts(server, ANNA, "Bertil Berg", "Cecilia Ceder", "David Dahl");
        InvoiceAccountsFragment list = openList();
        TestBackend.idleUntil("the list", () -> rows(list).size() == 9);
        swipe(list, "Bertil Berg");
        swipe(list, "Cecilia Ceder");
        HomeSearchBinding view = binding(list);

        // true submits the query. Upper-case input still matches, and the strip keeps only the
        // favourite that matches.
        view.searchView.setQuery("CEDER", true);
        idle();
        assertEquals(List.of("C", "Cecilia Ceder"), rows(list));
        assertEquals(List.of("Cecilia Ceder:false"), favourites(list));

        // SearchView submits no empty query: clearing the field is what shows every account again.
        view.searchView.setQuery("", false);
        idle();
        assertEquals(9, rows(list).size());
    }

    /**
     * Only the token and the recipient vary between calls. Equal tokens, as in the repeated calls
     * above, name the same account.
     */
    private static InvoiceAccount invoiceAccount(String token, String recipient) {
        return new InvoiceAccount(token, recipient + " AB", "", recipient, 1000.0, 100.0, false, 0.0);
    }

    /** The strip's entries as recipient:isMostUsed, in the strip's order. */
    private static List<String> favourites(InvoiceAccountsFragment list) {
        RecyclerView strip = ((HomeSearchBinding) binding(list)).toolbarBinding.recyclerView;
        // Laid out first so that a holder exists for every entry read below.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 400);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Each holder's binding holds the InvoiceFavorite it shows.
            InvoiceFavoritesAdapter.FavoriteViewHolder holder = (InvoiceFavoritesAdapter.FavoriteViewHolder) strip.findViewHolderForAdapterPosition(i);
            InvoiceFavorite favorite = ((InvoiceFavoriteBinding) binding(holder)).getFavoriteInvoice();
            shown.add(favorite.getInvoiceAccount().getInvoiceRecipient() + ":" + favorite.getIsMostUsed());
        }
        return shown;
    }

    private static StatefulInvoiceAccount account(InvoiceAccountsFragment list, String recipient) {
        InvoiceListAdapter2 adapter = (InvoiceListAdapter2) ((HomeSearchBinding) binding(list)).resultsList.getAdapter();
        // An item's adapter index is its position in rows, headers included, so the recipient's
        // row index picks its item.
        return ((InvoiceListItem.Invoice) adapter.getItem(rows(list).indexOf(recipient))).getStatefulInvoiceAccount();
    }
}
