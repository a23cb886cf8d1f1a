/*
 * Exercises the drafts list and the this-month list on the main screen. The search box filters
 * rows by customer name or by DSR code, and the lowercase queries show the matching ignores case.
 * A draft record with no customer must still be listed and must not break filtering. The helpers
 * return the decor view for text lookups and set the SearchView query without submitting it, and
 * each check polls with waitUntil because loading and filtering update asynchronously.
 */
package com.zentatra.dsr_client.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.draft.adapter.DraftAdapter;
import com.zentatra.dsr_client.ui.draft.bean.DSRResponse;
import com.zentatra.dsr_client.ui.main.MainActivity;

import org.json.JSONArray;
import org.junit.Test;

public class MyDraftFragmentTest extends AppHarness {

    private static View screen(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    /**
     * Passing false sets the text without submitting, so the filter reacts as it would to typing.
     */
    private static void search(MainActivity main, String query) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(query, false);
    }

    @Test
    public void draftsAreFilteredByCustomerOrCode() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_drafts));
        waitUntil(() -> withText(screen(main), "DSR00004") != null);
        // Once drafts are loaded, the empty-list message is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.user_message).getVisibility());

        search(main, "lakshmi");
        // Waiting for the non-matching code to vanish proves the filter has run before the
        // remaining row is checked.
        waitUntil(() -> withText(screen(main), "DSR00001") == null);
        assertNotNull(withText(screen(main), "Lakshmi Textiles"));

        // A code typed in lowercase still matches its uppercase DSR code, and all other drafts
        // drop out.
        search(main, "dsr00001");
        waitUntil(() -> withText(screen(main), "DSR00001") != null);
        assertNull(withText(screen(main), "DSR00004"));
        assertNull(withText(screen(main), "DSR00003"));
    }

    @Test
    public void aDraftWhoseCustomerIsGoneIsListedAndFiltered() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_drafts));
        waitUntil(() -> withText(screen(main), "Lakshmi Textiles") != null);
        // the list as the server gives it, but with no customer in the record of DSR00004
        JSONArray drafts = (JSONArray) call(NetworkAPI.GetAllDraft("2", main, "/api/dsr/drafts", true));
        // Index 0 is the record whose customer is removed.
        drafts.optJSONObject(0).remove("customer");
        RecyclerView list = main.findViewById(R.id.recycler_draft);
        ((DraftAdapter) list.getAdapter()).setArrayList(new DSRResponse(drafts).getDsrBeans());
        waitUntil(() -> withText(screen(main), "Lakshmi Textiles") == null);
        // The customer name is gone with the removed field, while the row itself stays, keyed by
        // its code.
        assertNotNull(withText(screen(main), "DSR00004"));

        // The customerless draft has no name to match, so a customer search drops it instead of
        // failing on it, while a draft with that customer still matches.
        search(main, "krishna");
        waitUntil(() -> withText(screen(main), "DSR00004") == null);
        assertNotNull(withText(screen(main), "DSR00001"));
    }

    @Test
    public void thisMonthsReportsIncludeCompletedOnes() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_month));
        // The month list also holds completed reports, and searching one by code shows its row
        // with the status text "completed".
        waitUntil(() -> withText(screen(main), "DSR00004") != null);

        search(main, "dsr00003");
        waitUntil(() -> withText(screen(main), "DSR00003") != null);
        View item = (View) withText(screen(main), "DSR00003").getParent();
        assertEquals("completed", ((TextView) item.findViewById(R.id.status)).getText().toString());
    }
}
