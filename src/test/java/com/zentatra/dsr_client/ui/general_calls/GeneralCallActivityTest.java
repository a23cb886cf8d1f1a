/*
 * Drives the general call screen, opened from the main navigation after a sales sign-in. Submit
 * checks its fields in a fixed order: customer, then contact person, then next visit date. The
 * date shortcut buttons set the visit date, a full submit is compared with the record the server
 * saved, and the contact list stays tied to the customer picked last. open stores the main
 * activity in a field before returning the started GeneralCallActivity, and date reads the visit
 * date as displayed.
 */
package com.zentatra.dsr_client.ui.general_calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.main.MainActivity;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GeneralCallActivityTest extends AppHarness {

    /**
     * Set by open, so that tests can reach the signed-in main screen behind the call screen.
     */
    private MainActivity main;

    private GeneralCallActivity open() {
        main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_general_call));
        return next(main, GeneralCallActivity.class);
    }

    private static String date(GeneralCallActivity call) {
        return ((TextView) call.findViewById(R.id.txt_date)).getText().toString();
    }

    @Test
    public void submitWithoutCustomerAsksForOne() {
        GeneralCallActivity call = open();

        click(call.findViewById(R.id.btn_submit));

        // With nothing filled in, the customer is the first field checked.
        assertSnackbar(call, "Please select a customer");
    }

    @Test
    public void eachDateButtonSetsTheNextVisit() {
        GeneralCallActivity call = open();
        click(call.findViewById(R.id.btn_next_week));
        // Each expected date comes from inDays with a Calendar field and an amount, for example
        // DATE and 7 for next week, and is compared with the displayed text.
        assertEquals(inDays(Calendar.DATE, 7), date(call));
        click(call.findViewById(R.id.btn_next_month));
        assertEquals(inDays(Calendar.MONTH, 1), date(call));
        click(call.findViewById(R.id.btn_next_quarter));
        assertEquals(inDays(Calendar.MONTH, 3), date(call));
        click(call.findViewById(R.id.btn_next_year));
        assertEquals(inDays(Calendar.YEAR, 1), date(call));
        click(call.findViewById(R.id.btn_specific));
        // The month is zero-based, as in Calendar, so 2 is March and the field reads "01 Mar,
        // 2027".
        pickDate(2027, 2, 1);
        assertEquals("01 Mar, 2027", date(call));
    }

    @Test
    public void aGeneralCallWithAPickedThenAddedContactIsSubmitted() throws Exception {
        GeneralCallActivity call = open();
        pickCustomer(call, R.id.select_company, "krishna", "Sai Krishna Traders");
        click(call.findViewById(R.id.btn_submit));
        assertSnackbar(call, "Please select a contact person");

        // The customer's contacts arrive after the customer is picked, so each poll clicks the
        // contact field again until the dialog lists the expected contact.
        waitUntil(() -> {
            click(call.findViewById(R.id.select_contact_person));
            return inDialogs("Sunita Reddy") != null;
        });
        View row = inDialogs("Sunita Reddy");
        ListView contacts = (ListView) row.getParent();
        // The row's ListView is its parent, and performItemClick at the row's position acts like a
        // tap on that item.
        contacts.performItemClick(row, contacts.getPositionForView(row), 0);
        idle();
        assertEquals("Sunita Reddy", ((TextView) call.findViewById(R.id.select_contact_person)).getText().toString());
        click(call.findViewById(R.id.btn_submit));
        // With a contact chosen, submit moves on to asking for the next visit date.
        assertSnackbar(call, "Please select next visit date");

        // A contact added through the add button replaces the picked one in the field.
        addContact(call, R.id.btn_contact_person, "Farah Khan");
        waitUntil(() -> "Farah Khan".contentEquals(((TextView) call.findViewById(R.id.select_contact_person)).getText()));
        type(call.findViewById(R.id.observation), "Asked for a demo");
        ((Spinner) call.findViewById(R.id.lead_status)).setSelection(1);
        click(call.findViewById(R.id.btn_next_week));
        click(call.findViewById(R.id.btn_submit));
        assertSnackbar(call, "General Call Details Uploaded Successfully");
        // A successful submit clears the customer field.
        assertEquals("", ((TextView) call.findViewById(R.id.select_company)).getText().toString());

        // The first record returned by GetGeneralServices is expected to be this call, holding the
        // added contact rather than the picked one.
        JSONObject saved = ((JSONArray) call(NetworkAPI.GetGeneralServices(call, true))).getJSONObject(0);
        assertEquals("Farah Khan", saved.getJSONObject("contact").getString("name"));
        assertEquals("Sai Krishna Traders", saved.getJSONObject("customer").getString("customer_name"));
        assertEquals("Warm", saved.getString("lead_status"));
        assertEquals(inDays(Calendar.DATE, 7), saved.getString("date_of_visit"));

        // The success snackbar's action closes the screen.
        click(call.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action));
        assertTrue(call.isFinishing());
    }

    @Test
    public void anotherCustomerNeverOffersTheContactsOfTheFirst() {
        GeneralCallActivity call = open();
        pickCustomer(call, R.id.select_company, "krishna", "Sai Krishna Traders");
        waitUntil(() -> {
            click(call.findViewById(R.id.select_contact_person));
            return inDialogs("Sunita Reddy") != null;
        });
        View row = inDialogs("Sunita Reddy");
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        idle();

        // another customer, and the contacts opened before that customer's contacts have come
        click(call.findViewById(R.id.select_company));
        SearchView search = inDialogs(R.id.search);
        search.setQuery("lakshmi", false);
        waitUntil(() -> inDialogs("Lakshmi Textiles") != null);
        item(inDialogs("Lakshmi Textiles")).performClick();
        call.findViewById(R.id.select_contact_person).performClick();
        idle();
        // The first customer's contact must not be offered for the second customer, and with no
        // contacts yet the screen asks for a new one.
        assertNull(inDialogs("Sunita Reddy"));
        assertSnackbar(call, "No contacts found. Please add new contact");

        // Once the second customer's contacts arrive, polling reopens the list until one of them
        // shows, and the first customer's contact is still absent.
        waitUntil(() -> {
            click(call.findViewById(R.id.select_contact_person));
            return inDialogs("Anitha Subramanian") != null;
        });
        assertNull(inDialogs("Sunita Reddy"));
    }
}
