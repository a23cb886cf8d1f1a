/*
 * Drives the service-call screen end to end under Robolectric: sign in, open it from the main
 * menu, and step through the stepper's pages by tapping Next or Complete. Each page is first tried
 * unanswered so its snackbar is asserted, then filled. The first test reopens the saved call from
 * the main screen's list through the intent it starts, and checks that every page shows the
 * entered values with its inputs disabled. The second test counts how often the stepper reports
 * completion. Geocoding goes through the NamingGeocoder shadow, so the location text is compared
 * with its PLACE constant.
 */
package com.zentatra.dsr_client.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.NamingGeocoder;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.main.MainActivity;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = NamingGeocoder.class)
public class ServiceActivityTest extends AppHarness {

    /**
     * Searches the whole window for a view whose text is Next, so it works on whichever stepper
     * page is showing; the tests rely on a failed page check keeping the same page and showing a
     * snackbar.
     */
    private static void next(ServiceActivity service) {
        click(withText(service.getWindow().getDecorView(), "Next"));
    }

    private static String text(ServiceActivity service, int id) {
        // The cast to TextView also covers EditText and button labels; an id missing from the
        // layout gives null here and fails with a NullPointerException on getText.
        return ((TextView) service.findViewById(id)).getText().toString();
    }

    private static View form(ServiceActivity service) {
        View base = service.findViewById(R.id.baseLayout);
        // The form's fields are added after the page opens, so findViewWithTag would give null
        // without this wait for the serial_no field inside baseLayout.
        waitUntil(() -> base.findViewWithTag("serial_no") != null);
        return base;
    }

    /** Taps the row with this text in the list dialog that is showing. */
    private static void pickRow(String text) {
        View row = inDialogs(text);
        // Assumes the view holding the text is itself a row, a direct child of the dialog's
        // ListView.
        ListView list = (ListView) row.getParent();
        // getPositionForView maps the row back to its adapter position, so performItemClick calls
        // the dialog's item listener with the same position and id a real tap would give; idle
        // then lets the work it posts run.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    @Test
    public void aServiceCallIsSubmittedListedAndOpenedReadOnly() throws Exception {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_service_call));
        ServiceActivity service = next(main, ServiceActivity.class);

        // customer and contact
        next(service);
        // With no customer chosen, Next must stay on the page and show this message.
        assertSnackbar(service, "Please select a customer");
        pickCustomer(service, R.id.select_company, "lakshmi", "Lakshmi Textiles");
        // The contact list depends on the chosen customer, so the contact field is tapped again on
        // each poll until the dialog lists the expected name.
        waitUntil(() -> {
            click(service.findViewById(R.id.select_contact_person));
            return inDialogs("Anitha Subramanian") != null;
        });
        pickRow("Anitha Subramanian");
        assertEquals("Anitha Subramanian", text(service, R.id.select_contact_person));
        next(service);

        // the server's form, checked, then answered
        View base = form(service);
        answerServiceForm(base);
        next(service);
        // After answerServiceForm the serial number is still empty, as this message shows, so Next
        // is refused until MX-7 is typed.
        assertSnackbar(service, "machine serial number value is required");
        type(base.findViewWithTag("serial_no"), "MX-7");
        next(service);

        // discussion
        next(service);
        assertSnackbar(service, "Please enter discussion point for reference");
        type(service.findViewById(R.id.suggestion), "Belt to be replaced");
        next(service);

        // visit details, rating, images; submitted after a question, then closed
        click(withText(service.getWindow().getDecorView(), "Complete"));
        // Complete is tried before a next-visit date is chosen, so it must be refused with this
        // message.
        assertSnackbar(service, "Please select next visit date");
        click(service.findViewById(R.id.btn_specific));
        // The month argument counts from zero, like Calendar: 1 is February, which the read-only
        // screen later shows as 10 Feb, 2027.
        pickDate(2027, 1, 10);
        locate(service);
        click(withText(service.findViewById(R.id.group_service), "Excellent"));
        addImage(service, "front.jpg");
        addImage(service, "back.jpg");
        type(service.findViewById(R.id.input_other_details), "Spares ordered");
        click(withText(service.getWindow().getDecorView(), "Complete"));
        // Complete first asks for confirmation; the positive button submits the call, and the
        // activity then finishes on its own, so the test waits for that.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(service::isFinishing);

        // listed first, and opened read-only with all its values
        click(main.findViewById(R.id.btn_services));
        waitUntil(() -> inDialogs("Lakshmi Textiles") != null);
        // The btn_more of the listed call starts a ServiceActivity instead of opening the screen
        // in place.
        click(item(inDialogs("Lakshmi Textiles")).findViewById(R.id.btn_more));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric records started intents without launching them, so the activity is built
        // from the captured intent; setup runs create, start and resume, and idle lets the saved
        // call fill the pages.
        ServiceActivity call = Robolectric.buildActivity(ServiceActivity.class, open).setup().get();
        idle();
        assertEquals("Lakshmi Textiles", text(call, R.id.select_company));
        assertEquals("Anitha Subramanian", text(call, R.id.select_contact_person));
        assertFalse(call.findViewById(R.id.select_company).isEnabled());
        next(call);

        View answers = form(call);
        EditText serial = answers.findViewWithTag("serial_no");
        assertEquals("MX-7", serial.getText().toString());
        // Every answered field comes back filled but disabled; the values other than MX-7 are the
        // ones answerServiceForm entered.
        assertFalse(serial.isEnabled());
        assertEquals("1200.5", ((EditText) answers.findViewWithTag("running_hours")).getText().toString());
        assertTrue(((CheckBox) answers.findViewWithTag("under_warranty")).isChecked());
        assertEquals("Needs service", ((Spinner) answers.findViewWithTag("machine_condition")).getSelectedItem());
        RadioGroup satisfaction = answers.findViewWithTag("satisfaction");
        assertEquals("Good", ((RadioButton) call.findViewById(satisfaction.getCheckedRadioButtonId())).getText());
        next(call);

        assertEquals("Belt to be replaced", text(call, R.id.suggestion));
        assertFalse(call.findViewById(R.id.suggestion).isEnabled());
        next(call);

        assertEquals("10 Feb, 2027", text(call, R.id.txt_date));
        assertEquals(NamingGeocoder.PLACE, text(call, R.id.location));
        assertEquals("Spares ordered", text(call, R.id.input_other_details));
        RadioGroup rating = call.findViewById(R.id.group_service);
        assertEquals("Excellent", ((RadioButton) call.findViewById(rating.getCheckedRadioButtonId())).getText());
        assertFalse(call.findViewById(R.id.btn_add_img).isEnabled());
        // The images are checked through the model rather than the views: both are kept, and the
        // first now carries its server URL.
        List<LocalImageBean> images = call.serviceModel.getServiceBean().getAttachments();
        assertEquals(2, images.size());
        assertTrue(images.get(0).getServerUrl().endsWith("/api/attachment/1"));
        click(withText(call.getWindow().getDecorView(), "Complete"));
        // In read-only mode Complete closes the screen at once, with no confirmation dialog, so
        // isFinishing is asserted without waiting.
        assertTrue(call.isFinishing());
    }

    @Test
    public void aServiceCallWithoutImagesCompletesOnce() {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_service_call));
        ServiceActivity service = next(main, ServiceActivity.class);
        // A one-element array lets the anonymous listener raise a count the test reads afterwards,
        // since captured locals must be effectively final.
        int[] completed = {0};
        ((StepperLayout) service.findViewById(R.id.stepperLayout)).setListener(new StepperLayout.StepperListener() {
            @Override
            public void onCompleted(View completeButton) {
                completed[0]++;
                service.onCompleted(completeButton);
            }

            @Override
            public void onError(VerificationError verificationError) {
            }

            @Override
            public void onStepSelected(int newStepPosition) {
            }

            @Override
            public void onReturn() {
            }
        });

        pickCustomer(service, R.id.select_company, "lakshmi", "Lakshmi Textiles");
        waitUntil(() -> {
            click(service.findViewById(R.id.select_contact_person));
            return inDialogs("Anitha Subramanian") != null;
        });
        pickRow("Anitha Subramanian");
        next(service);
        View base = form(service);
        answerServiceForm(base);
        type(base.findViewWithTag("serial_no"), "MX-7");
        next(service);
        type(service.findViewById(R.id.suggestion), "Belt to be replaced");
        next(service);
        // Choosing next week sets the visit date without the date picker used in the first test.
        click(service.findViewById(R.id.btn_next_week));
        locate(service);
        click(withText(service.findViewById(R.id.group_service), "Good"));
        // No images are added, so Complete runs with an empty attachment list.
        click(withText(service.getWindow().getDecorView(), "Complete"));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(service::isFinishing);
        // One count shows that a single Complete, confirmed once, reports completion once.
        assertEquals(1, completed[0]);
    }
}
