/*
 * Signs in as a manager, opens the team tab and opens one member's drafts dialog from that
 * member's row. One test follows a draft from the dialog into the report stepper and expects its
 * fields to be disabled. The other expects the dialog, with its title and draft, to come back
 * after the activity is recreated. Every step polls with waitUntil, because the team list and the
 * drafts arrive asynchronously.
 */
package com.zentatra.dsr_client.ui.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.main.MainActivity;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AssignmentFragmentTest extends AppHarness {

    @Test
    public void aTeamMembersDraftOpensReadOnly() {
        MainActivity main = signIn("meera.manager@example.com", "manager123");
        click(main.findViewById(R.id.nav_team));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "Kavya Iyer") != null);
        assertNotNull(withText(main.getWindow().getDecorView(), "Arjun Sharma"));

        // The click goes to the row that holds the name, found as the parent of the matching text
        // view.
        click((View) withText(main.getWindow().getDecorView(), "Kavya Iyer").getParent());
        waitUntil(() -> inDialogs("DSR00002") != null);
        assertNotNull(inDialogs("Drafts of Kavya Iyer"));
        View draft = (View) inDialogs("DSR00002").getParent();
        click(draft.findViewById(R.id.btn_view_more));

        // The draft starts ReportStepperActivity from the main screen, and idle lets it load
        // before its fields are read. A disabled customer field and a disabled form-type spinner
        // are what mark the report as read-only here.
        ReportStepperActivity report = next(main, ReportStepperActivity.class);
        idle();
        TextView customer = report.findViewById(R.id.select_customer);
        assertEquals("Ganesh Industries Pvt Ltd", customer.getText().toString());
        assertFalse(customer.isEnabled());
        assertFalse(report.findViewById(R.id.select_type_form).isEnabled());
    }

    @Test
    public void aTeamMembersDraftsOutliveATurnOfTheScreen() {
        MainActivity signedIn = signIn("meera.manager@example.com", "manager123");
        // A second MainActivity is built through a controller from the signed-in intent, so that
        // it can be recreated later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, signedIn.getIntent()).setup();
        click(screen.get().findViewById(R.id.nav_team));
        waitUntil(() -> withText(screen.get().getWindow().getDecorView(), "Kavya Iyer") != null);
        click((View) withText(screen.get().getWindow().getDecorView(), "Kavya Iyer").getParent());
        waitUntil(() -> inDialogs("DSR00002") != null);

        // recreate plays the part of a screen turn, so the dialog is built anew, and the test
        // waits for the same draft and title to show again.
        screen.recreate();
        waitUntil(() -> inDialogs("DSR00002") != null);
        assertNotNull(inDialogs("Drafts of Kavya Iyer"));
    }
}
