/*
 * Walks the four-step report stepper. Step one takes the customer and visited person, step two the
 * products and totals, step three the payment, and step four the next visit, location, images and
 * remarks. After that come saving, reopening, updating, completing and sharing the quotation.
 * Steps are left through the button labelled Next, and what each step took is read back from the
 * activity's stepperDataBean. NamingGeocoder shadows the geocoder, so a located report shows
 * NamingGeocoder.PLACE. The helpers open a new report from the main screen, fill step one with
 * fixed choices, and find, tick and edit products inside the products dialog.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.NamingGeocoder;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.main.MainActivity;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = NamingGeocoder.class)
public class ReportStepperActivityTest extends AppHarness {

    /**
     * Set by openNewReport, or by the sign-in in the last test, so the drafts list can be checked
     * on it after a report closes.
     */
    private MainActivity main;

    /**
     * Goes from the new-report tab to its button, then returns the stepper started from the main
     * screen.
     */
    private ReportStepperActivity openNewReport() {
        main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_new_report));
        click(main.findViewById(R.id.btn_new_report));
        return next(main, ReportStepperActivity.class);
    }

    /**
     * Finds the step's Next button by its label, not by an id.
     */
    private static void next(Activity report) {
        click(withText(report.getWindow().getDecorView(), "Next"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sai Krishna Traders, its contact Ramesh Kumar, a follow-up visit, a warm lead. */
    private static void fillStepOne(ReportStepperActivity report) {
        pickCustomer(report, R.id.select_customer, "krishna", "Sai Krishna Traders");
        Spinner contacts = report.findViewById(R.id.select_visited_person);
        // The spinner's first entry is not a contact: a customer without contacts shows one entry.
        // With this customer's two contacts loaded the count is 3, and index 1 is the contact that
        // later checks expect.
        waitUntil(() -> contacts.getCount() == 3);
        contacts.setSelection(1);
        ((Spinner) report.findViewById(R.id.select_type_visit)).setSelection(1);
        ((Spinner) report.findViewById(R.id.lead_status)).setSelection(1);
    }

    /**
     * Opens the products dialog and waits until the named product has been shown.
     */
    private static void openProducts(ReportStepperActivity report, String waitFor) {
        click(report.findViewById(R.id.product_selection));
        waitUntil(() -> inDialogs(waitFor) != null);
    }

    /** The product's item in the products dialog, scrolled to. */
    private static View product(String name) {
        RecyclerView list = inDialogs(R.id.recycler);
        for (int i = 0; inDialogs(name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
        }
        return item(inDialogs(name));
    }

    private static void choose(String name) {
        click(product(name).findViewById(R.id.product_check));
    }

    /**
     * Opens a product's edit dialog, types quantity and offered price, then confirms with the
     * positive button.
     */
    private static void edit(String product, String quantity, String price) {
        click(product(product).findViewById(R.id.btn_edit));
        type(inDialogs(R.id.input_quantity), quantity);
        type(inDialogs(R.id.input_offered_price), price);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void stepOneRefusesAMissingCustomerOrContactAndTakesANewContact() {
        ReportStepperActivity report = openNewReport();
        // Next with no customer is refused first.
        next(report);
        assertSnackbar(report, "Please select customer");

        pickCustomer(report, R.id.select_customer, "krishna", "Sai Krishna Traders");
        Spinner contacts = report.findViewById(R.id.select_visited_person);
        waitUntil(() -> contacts.getCount() == 3);
        next(report);
        // The contacts are loaded but the spinner is still on its first entry, so no visited
        // person counts as chosen.
        assertSnackbar(report, "Please select a visited person");

        addContact(report, R.id.btn_visited_person, "Farah Khan");
        // Adding a contact grows the spinner from 3 to 4 entries and selects the new one.
        waitUntil(() -> contacts.getCount() == 4);
        assertEquals("Farah Khan", contacts.getSelectedItem());

        next(report);
        assertTrue(report.findViewById(R.id.product_selection).isShown());
        // Step two is now showing, and the visited person kept in the bean is the added contact.
        assertEquals("Farah Khan", report.stepperDataBean.getVisitedPersonObject().optString("name"));
        // The GST field on step two is filled from the chosen customer.
        assertEquals("29ABCDE1234F1Z5", text(report, R.id.input_gst_number));
    }

    @Test
    public void stepOneAddsACustomerWithItsEmail() {
        ReportStepperActivity report = openNewReport();
        click(report.findViewById(R.id.add_company));
        type(inDialogs(R.id.customer_name), "Vasu Electricals");
        type(inDialogs(R.id.email_id), "office@vasu.example.com");
        type(inDialogs(R.id.city), "Mysuru");
        click(inDialogs(R.id.save_customer_details));
        // A customer saved from the add dialog becomes the selected customer.
        waitUntil(() -> text(report, R.id.select_customer).equals("Vasu Electricals"));

        pickCustomer(report, R.id.select_customer, "vasu", "Vasu Electricals");
        // A newly added customer has no contacts, so the spinner holds only its first entry until
        // one is added.
        waitUntil(() -> ((Spinner) report.findViewById(R.id.select_visited_person)).getCount() == 1);
        addContact(report, R.id.btn_visited_person, "Vasu Rao");
        waitUntil(() -> ((Spinner) report.findViewById(R.id.select_visited_person)).getCount() == 2);
        next(report);

        // The e-mail typed in the add dialog reaches the company object the report keeps.
        assertEquals("office@vasu.example.com", report.stepperDataBean.getCompanyObject().optString("email"));
    }

    @Test
    public void stepTwoTotalsTheEditedProductsOfTheFormType() {
        ReportStepperActivity report = openNewReport();
        fillStepOne(report);
        ((Spinner) report.findViewById(R.id.select_type_form)).setSelection(2);
        next(report);
        // The second Next, with no product chosen, is refused.
        next(report);
        assertSnackbar(report, "Please select some services");

        openProducts(report, "GID Online Listing");
        assertNull(inDialogs("MID Basic Listing"));
        choose("GID Print Listing");
        choose("GID Online Listing");
        choose("GID Early Bird Discount");
        edit("GID Online Listing", "12", "900");
        // A row total is quantity times offered price: 12 x 900 = 10800.0.
        assertEquals("10800.0", ((TextView) product("GID Online Listing").findViewById(R.id.total_sale_price)).getText());
        click(inDialogs(R.id.btn_done));

        // (3000 + 12 x 900) plus 5% is 14490; GST 18% of it is 2608.2
        assertEquals("₹14,490.00", text(report, R.id.txt_total_value));
        assertEquals("₹2,608.20", text(report, R.id.txt_gst_value));
        assertEquals("₹17,098.20", text(report, R.id.txt_net_value));
        type(report.findViewById(R.id.input_pan_number), "ABCDE9999Z");
        // The PAN is typed before leaving step two. Back then shows step two again with the net
        // value, PAN and three products kept.
        next(report);
        click(withText(report.getWindow().getDecorView(), "Back"));
        assertEquals("₹17,098.20", text(report, R.id.txt_net_value));
        assertEquals("ABCDE9999Z", report.stepperDataBean.getPanNumber());
        assertEquals(3, report.stepperDataBean.getProductsArray().length());
    }

    /** A new report with step one filled and one product chosen, on its payment step. */
    private ReportStepperActivity toStepThree() {
        ReportStepperActivity report = openNewReport();
        fillStepOne(report);
        next(report);
        openProducts(report, "MID Basic Listing");
        choose("MID Basic Listing");
        click(inDialogs(R.id.btn_done));
        next(report);
        return report;
    }

    @Test
    public void stepThreeTakesAChequeOrOnline() {
        ReportStepperActivity report = toStepThree();

        // A bank name and a cheque date are enough to pass the step with payment type "Cheque".
        type(report.findViewById(R.id.input_bank_name), "HDFC Bank");
        click(report.findViewById(R.id.cheque_date));
        // The month is zero-based, so 0 is January.
        pickDate(2027, 0, 5);
        next(report);
        assertEquals("Cheque", report.stepperDataBean.getPaymentType());
        assertEquals("HDFC Bank", report.stepperDataBean.getBankName());
        assertEquals("05 Jan, 2027", report.stepperDataBean.getPaymentDate());

        click(withText(report.getWindow().getDecorView(), "Back"));
        ((Spinner) report.findViewById(R.id.select_type_payment)).setSelection(1);
        idle();
        assertEquals(View.INVISIBLE, report.findViewById(R.id.check_container).getVisibility());
        next(report);
        assertEquals("Online", report.stepperDataBean.getPaymentType());
        assertEquals("", report.stepperDataBean.getBankName());
    }

    @Test
    public void aNewReportTakesAContactAddedWhenTheListFailedAndAChequeWithoutADate() {
        ReportStepperActivity report = openNewReport();
        click(report.findViewById(R.id.select_customer));
        ((SearchView) inDialogs(R.id.search)).setQuery("krishna", false);
        waitUntil(() -> inDialogs("Sai Krishna Traders") != null);
        // the customer's contact list is asked of an address where nothing answers
        String address = System.getProperty("dsr.server");
        System.setProperty("dsr.server", "127.0.0.1:1");
        click(item(inDialogs("Sai Krishna Traders")));
        // The address is restored right after the click, so the following requests go to the real
        // server.
        System.setProperty("dsr.server", address);
        next(report);
        // After the failed contact list, Next still asks for a visited person.
        assertSnackbar(report, "Please select a visited person");

        Spinner contacts = report.findViewById(R.id.select_visited_person);
        addContact(report, R.id.btn_visited_person, "Farah Khan");
        // Adding a contact still works after the failed list, and it becomes the selected entry.
        waitUntil(() -> "Farah Khan".equals(contacts.getSelectedItem()));
        next(report);
        openProducts(report, "MID Basic Listing");
        choose("MID Basic Listing");
        click(inDialogs(R.id.btn_done));
        next(report);

        // a cheque whose date is not picked is saved with no date
        type(report.findViewById(R.id.input_bank_name), "HDFC Bank");
        next(report);
        assertEquals("Farah Khan", report.stepperDataBean.getVisitedPersonObject().optString("name"));
        assertEquals("HDFC Bank", report.stepperDataBean.getBankName());
        assertEquals("", report.stepperDataBean.getPaymentDate());
    }

    @Test
    public void stepFourDateButtonsSetTheNextVisit() {
        ReportStepperActivity report = toStepThree();
        next(report);

        click(report.findViewById(R.id.btn_next_week));
        // DAY_OF_MONTH and DATE are the same Calendar field, so next week is seven days on.
        assertEquals(inDays(Calendar.DAY_OF_MONTH, 7), text(report, R.id.txt_date));
        click(report.findViewById(R.id.btn_next_month));
        assertEquals(inDays(Calendar.MONTH, 1), text(report, R.id.txt_date));
        click(report.findViewById(R.id.btn_next_quarter));
        assertEquals(inDays(Calendar.MONTH, 3), text(report, R.id.txt_date));
        click(report.findViewById(R.id.btn_next_year));
        assertEquals(inDays(Calendar.YEAR, 1), text(report, R.id.txt_date));

        click(report.findViewById(R.id.btn_save_to_draft));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Saving asks for confirmation, and after yes a report without a location is refused.
        assertSnackbar(report, "Please click on get location");
    }

    @Test
    public void aReportIsSavedReopenedUpdatedCompletedAndQuoted() throws Exception {
        ReportStepperActivity report = openNewReport();
        fillStepOne(report);
        next(report);
        openProducts(report, "MID Featured Listing");
        choose("MID Basic Listing");
        choose("MID Featured Listing");
        // Quantity 3 at an offered price of 1400 for one product; the other keeps its own values.
        // The reopened report must come back with a net value of ₹10,856.00.
        edit("MID Featured Listing", "3", "1400");
        click(inDialogs(R.id.btn_done));
        next(report);
        type(report.findViewById(R.id.input_bank_name), "HDFC Bank");
        type(report.findViewById(R.id.input_cheque_number), "000123");
        click(report.findViewById(R.id.cheque_date));
        pickDate(2027, 0, 5);
        next(report);

        // step 4: next visit date, location, two images, remarks
        click(report.findViewById(R.id.btn_specific));
        pickDate(2027, 0, 20);
        assertEquals("20 Jan, 2027", text(report, R.id.txt_date));
        // locate goes through the shadowed geocoder, whose place name fills the location field.
        locate(report);
        assertEquals(NamingGeocoder.PLACE, text(report, R.id.location));
        addImage(report, "one.jpg");
        addImage(report, "two.jpg");
        type(report.findViewById(R.id.input_other_details), "Wants a yearly plan");
        click(report.findViewById(R.id.btn_save_to_draft));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The save is finished when the report has a server id and every image has a non-empty
        // server URL, that is, when both uploads are done.
        waitUntil(() -> report.stepperDataBean.getDsrId() != null
                && report.stepperDataBean.getUrlList().stream().noneMatch(i -> i.getServerUrl().isEmpty()));
        assertSnackbar(report, "Saved Draft Successfully");
        // The server gives the new draft its code, DSR00005 here.
        assertEquals("DSR00005", report.stepperDataBean.getDsrCode());
        click(withText(report.getWindow().getDecorView(), "Complete"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Complete, answered with yes, closes the stepper.
        assertTrue(report.isFinishing());

        // found in My drafts and reopened with all its values
        click(main.findViewById(R.id.nav_drafts));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "DSR00005") != null);
        click(item(withText(main.getWindow().getDecorView(), "DSR00005")).findViewById(R.id.btn_view_more));
        // The drafts row starts the report for a result, so its intent is taken from the shadow
        // and built into a new activity by hand.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ReportStepperActivity again = Robolectric.buildActivity(ReportStepperActivity.class, open).setup().get();
        idle();
        assertEquals("Sai Krishna Traders", text(again, R.id.select_customer));
        Spinner contacts = again.findViewById(R.id.select_visited_person);
        // The contacts reload for the customer before the saved person can be selected again.
        waitUntil(() -> contacts.getCount() == 3);
        assertEquals("Ramesh Kumar", contacts.getSelectedItem());
        assertEquals("Follow-up", ((Spinner) again.findViewById(R.id.select_type_visit)).getSelectedItem());
        assertEquals("Warm", ((Spinner) again.findViewById(R.id.lead_status)).getSelectedItem());
        next(again);
        assertNotNull(withText(again.getWindow().getDecorView(), "MID Featured Listing"));
        assertEquals("₹10,856.00", text(again, R.id.txt_net_value));
        next(again);
        assertEquals("HDFC Bank", text(again, R.id.input_bank_name));
        assertEquals("000123", text(again, R.id.input_cheque_number));
        assertEquals("05 Jan, 2027", text(again, R.id.cheque_date));
        next(again);
        assertEquals("20 Jan, 2027", text(again, R.id.txt_date));
        assertEquals(NamingGeocoder.PLACE, text(again, R.id.location));
        assertEquals("Wants a yearly plan", text(again, R.id.input_other_details));
        List<LocalImageBean> images = again.stepperDataBean.getUrlList();
        assertEquals(2, images.size());
        // Images come back with their server URLs, and the second points at attachment 2.
        assertTrue(images.get(1).getServerUrl().endsWith("/api/attachment/2"));

        // updated in place, keeping its coordinates
        type(again.findViewById(R.id.input_other_details), "Wants a two-year plan");
        click(again.findViewById(R.id.btn_save_to_draft));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSnackbar(again, "Update Draft Successfully");
        assertEquals("DSR00005", again.stepperDataBean.getDsrCode());
        // The first drafts record is this report, still under its code and still carrying the
        // step-four coordinates.
        JSONObject saved = ((JSONArray) call(NetworkAPI.GetAllDraft("2", again, "/api/dsr/drafts", true))).getJSONObject(0);
        assertEquals("DSR00005", saved.getString("dsr_code"));
        assertEquals("12.9716", saved.getString("user_location_lat"));
        assertEquals("77.5946", saved.getString("user_location_lng"));

        // completed
        click(again.findViewById(R.id.btn_mark_complete));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Completion sets the status asynchronously, and the completed report no longer offers
        // saving as a draft.
        waitUntil(() -> "completed".equals(again.stepperDataBean.getStatus()));
        assertEquals(View.GONE, again.findViewById(R.id.btn_save_to_draft).getVisibility());

        // its quotation saved to Downloads and offered to share
        click(again.findViewById(R.id.btn_share_pdf));
        waitUntil(() -> inDialogs("Quotation Generated") != null);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DSR00005.pdf");
        // The file must begin with the PDF signature. It is read as ISO-8859-1, so each byte
        // becomes exactly one character.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The share intent is the one carried inside the chooser.
        Intent share = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.zentatra.dsr_client/downloads/DSR00005.pdf", stream.toString());

        // closing it refreshes My drafts, where the completed report is no longer a draft
        click(withText(again.getWindow().getDecorView(), "Complete"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The stepper was built outside the main screen, so the result the drafts list waits for
        // is delivered by hand. The list then reloads without the completed report.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent());
        waitUntil(() -> withText(main.getWindow().getDecorView(), "DSR00005") == null);
        assertNotNull(withText(main.getWindow().getDecorView(), "DSR00004"));
        assertFalse(again.stepperDataBean.getUrlList().isEmpty());
    }

    @Test
    public void aSavedReportLackingSomeValuesOpensPreFilled() throws Exception {
        main = signIn(SALES_EMAIL, SALES_PASSWORD);
        JSONObject record = ((JSONArray) call(NetworkAPI.GetAllDraft("2", main, "/api/dsr/drafts", true))).getJSONObject(1);
        assertEquals("DSR00001", record.getString("dsr_code"));
        // a record without a lead status, with an empty payment mode and its contact gone, whose
        // one-time product was saved without a quantity and whose other product lacks a thumbnail
        record.remove("lead_status");
        record.put("paymentMode", "");
        record.put("contact", JSONObject.NULL);
        record.getJSONArray("products").getJSONObject(0).put("selected_frequency", "");
        record.getJSONArray("products").getJSONObject(1).remove("thumbnail");
        // The altered record goes in under "dsr_data", the extra the drafts list uses, with
        // editable set to true.
        Intent open = new Intent(main, ReportStepperActivity.class).putExtra("dsr_data", new DSRBean(record)).putExtra("editable", true);
        ReportStepperActivity report = Robolectric.buildActivity(ReportStepperActivity.class, open).setup().get();
        idle();

        assertEquals("Sai Krishna Traders", text(report, R.id.select_customer));
        Spinner contacts = report.findViewById(R.id.select_visited_person);
        // With its contact gone, the report still loads the customer's contacts. A person must be
        // picked before Next shows the saved products.
        waitUntil(() -> contacts.getCount() == 3);
        contacts.setSelection(1);
        next(report);
        assertNotNull(withText(report.getWindow().getDecorView(), "MID Featured Listing"));
    }
}
