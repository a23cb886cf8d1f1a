/*
 * Opens the standalone service form from the main menu and checks that it renders the server's
 * fields and a three-entry condition spinner. It then taps Save to step through the form's checks:
 * each missing required answer shows its own snackbar, and nothing is logged. Once every field is
 * answered, the answers are read back as a JSON array from the log under tag Next and checked by
 * position, value and type.
 */
package com.zentatra.dsr_client.ui.service_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Choreographer;
import android.view.View;
import android.widget.Spinner;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.main.MainActivity;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class JServiceActivityTest extends AppHarness {

    private static List<ShadowLog.LogItem> collected() {
        // Robolectric's captured log entries under tag Next; after a save that passes its checks,
        // the first entry's message is the JSON array of answers.
        return ShadowLog.getLogsForTag("Next");
    }

    @Test
    public void theFormShowsEveryFieldTypeChecksAndCollectsTheAnswers() throws Exception {
        MainActivity main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_service_form));
        JServiceActivity form = next(main, JServiceActivity.class);
        View base = form.findViewById(R.id.baseLayout);
        waitUntil(() -> base.findViewWithTag("serial_no") != null);
        assertNotNull(withText(base, "Machine Details"));
        assertEquals(3, ((Spinner) base.findViewWithTag("machine_condition")).getCount());

        click(form.findViewById(R.id.btn_save_service));
        assertSnackbar(form, "machine serial number value is required");
        type(base.findViewWithTag("serial_no"), "MX-7");
        type(base.findViewWithTag("machine_count"), "2");
        // the second message waits while the first slides away: a garbage collection then must not lose it
        Choreographer.getInstance().postFrameCallbackDelayed(frame -> System.gc(), 100);
        click(form.findViewById(R.id.btn_save_service));
        // With serial number and machine count now typed, the check gets as far as the
        // satisfaction field, and no answers are logged yet.
        assertSnackbar(form, "customer satisfaction please select");
        assertEquals(0, collected().size());

        answerServiceForm(base);
        click(form.findViewById(R.id.btn_save_service));
        JSONArray answers = new JSONArray(collected().get(0).msg);
        // Seven answers come in form order: index 0 is the serial number, 3 the warranty checkbox,
        // 4 the condition spinner, 5 the satisfaction radio group.
        assertEquals(7, answers.length());
        assertEquals("MX-7", answers.getJSONObject(0).getString("value"));
        assertEquals(true, answers.getJSONObject(3).getBoolean("value"));
        assertEquals("Needs service", answers.getJSONObject(4).getString("value"));
        assertEquals("select", answers.getJSONObject(4).getString("type"));
        assertEquals("Good", answers.getJSONObject(5).getString("value"));
    }
}
