/*
 * Checks the home dashboard after a sales sign-in: the draft and month counters, today's
 * follow-ups and their buttons, the service calls dialog, and the response beans built from server
 * JSON that lacks some keys. openHome returns only once follow-up DSR00001 is shown, and followUp
 * gives that follow-up's row, so each test starts from a loaded home screen. Started activities
 * are read from Robolectric's shadow of the main activity rather than launched.
 */
package com.zentatra.dsr_client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.home.bean.HomeResponseBean;
import com.zentatra.dsr_client.ui.home.bean.ServiceResponseBean;
import com.zentatra.dsr_client.ui.main.MainActivity;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppHarness {

    private MainActivity openHome() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        waitUntil(() -> withText(main.getWindow().getDecorView(), "DSR00001") != null);
        return main;
    }

    private static View followUp(MainActivity main) {
        return (View) withText(main.getWindow().getDecorView(), "DSR00001").getParent();
    }

    @Test
    public void showsTheCountsAndTodaysFollowUps() {
        MainActivity main = openHome();

        // Each counter shows a label and a number, here two drafts and three reports this month.
        assertEquals("Drafts: 2", ((TextView) main.findViewById(R.id.txt_draft_count)).getText().toString());
        assertEquals("This month: 3", ((TextView) main.findViewById(R.id.txt_month_count)).getText().toString());
        View item = followUp(main);
        assertEquals("Sai Krishna Traders", ((TextView) item.findViewById(R.id.txt_client_name)).getText().toString());
        // The contact's designation is shown behind a "Designation:" label.
        assertEquals("Designation: Purchase Manager", ((TextView) item.findViewById(R.id.contact_person_designation)).getText().toString());
    }

    @Test
    public void aFollowUpOpensItsReportDialsAndMails() {
        MainActivity main = openHome();
        View item = followUp(main);

        click(item.findViewById(R.id.btn_view_more));
        // getNextStartedActivity takes each intent off the shadow's queue, so the three buttons'
        // intents are read in click order.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportStepperActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("DSR00001", ((DSRBean) details.getSerializableExtra("dsr_data")).getDsrCode());
        // A follow-up opens its report as editable, with the DSRBean passed under "dsr_data".
        assertEquals(true, details.getBooleanExtra("editable", false));

        click(item.findViewById(R.id.btn_contact));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with a tel: URI and does not place the call.
        assertEquals("tel:9845011111", dial.getDataString());

        click(item.findViewById(R.id.btn_email));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail button uses ACTION_SENDTO with a mailto: URI built from the contact's address.
        assertEquals("mailto:ramesh@saikrishna.example.com", mail.getDataString());
    }

    @Test
    public void theServiceCallsListOpensOneReadOnly() {
        MainActivity main = openHome();

        click(main.findViewById(R.id.btn_services));
        waitUntil(() -> inDialogs("Ganesh Industries Pvt Ltd") != null);
        View item = (View) inDialogs("Ganesh Industries Pvt Ltd").getParent();
        click(item.findViewById(R.id.btn_more));

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), open.getComponent().getClassName());
        // The default is true, so only an explicit false extra passes, which is what marks the
        // service call as read-only.
        assertFalse(open.getBooleanExtra("editable", true));
        ServiceBean call = (ServiceBean) open.getSerializableExtra("service_data");
        assertEquals("Vikram Patil", call.getContactBean().getName());
        // The ServiceBean travels as a Serializable extra and must keep its contact and its main
        // form data.
        assertNotNull(call.getMainFormData());
    }

    @Test
    public void theServiceCallsListOutlivesATurnOfTheScreen() {
        // A controller-built copy of the signed-in main screen, so that it can be recreated.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, openHome().getIntent()).setup();
        click(screen.get().findViewById(R.id.btn_services));
        waitUntil(() -> inDialogs("Ganesh Industries Pvt Ltd") != null);

        // After recreate, the services dialog is shown again, and its More button must start
        // ServiceActivity from the new activity instance.
        MainActivity turned = screen.recreate().get();
        idle();
        click(((View) inDialogs("Ganesh Industries Pvt Ltd").getParent()).findViewById(R.id.btn_more));
        assertEquals(ServiceActivity.class.getName(), shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerMissingAKeyKeepsTheRest() throws Exception {
        MainActivity main = openHome();
        // The dashboard answer for the cached user id is fetched and then loses draft_count, so
        // the bean is built from an incomplete answer.
        JSONObject dashboard = (JSONObject) call(NetworkAPI.GetDashboard(DataCacheManager.getInstance(main).getData("user_id"), main, true));
        dashboard.remove("draft_count");
        HomeResponseBean home = new HomeResponseBean(dashboard);
        // The missing key does not stop the rest from parsing: the month count is 3 and the draft
        // list holds one entry.
        assertEquals(3, home.getMonthCount());
        assertEquals(1, home.getDraftList().size());

        JSONArray calls = (JSONArray) call(NetworkAPI.GetServices(main, true));
        // The first service call loses otherDetails and gets a JSON null latitude.
        calls.getJSONObject(0).remove("otherDetails");
        calls.getJSONObject(0).put("latitude", JSONObject.NULL);
        ServiceResponseBean services = new ServiceResponseBean(calls, main);
        // Every call still becomes a bean, and the altered one keeps its nextVisitDate.
        assertEquals(calls.length(), services.getServiceList().size());
        assertEquals(calls.getJSONObject(0).getString("nextVisitDate"), services.getServiceList().get(0).getNextVisitDate());
    }
}
