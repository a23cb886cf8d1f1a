package com.zentatra.dsr_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.login.LoginActivity;
import com.zentatra.dsr_client.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * Runs each test against a fresh server stand-in on a free port of this machine, and drives the
 * app's screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static final String SALES_EMAIL = "arjun.sales@example.com";
    protected static final String SALES_PASSWORD = "sales123";

    protected StubServer server;

    @Before
    public void startServer() {
        // as on a device: one external storage, which holds the Downloads folder (FileProvider
        // keeps the first folder it sees, so the tests share one, emptied before each)
        File external = new File("target/external-storage").getAbsoluteFile();
        File downloads = new File(external, Environment.DIRECTORY_DOWNLOADS);
        File[] old = downloads.listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(external.toPath());
        server = StubServer.start(0);
        System.setProperty("dsr.server", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // lets snackbars time out and leave, as the next test's wait behind a shown one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the server's answers arrive, until the condition holds; the
     * looper's clock goes on with the real one, so that animations and timeouts end.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /** Runs a call of NetworkAPI as the app does and waits for its answer: a JSONObject, a JSONArray or "failed". */
    protected static Object call(NetworkService service, boolean json) {
        AtomicReference<Object> answer = new AtomicReference<>();
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray obj) {
                answer.set(obj);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                answer.set(obj);
            }

            @Override
            public void onFailure() {
                answer.set("failed");
            }
        });
        if (json) service.execute_json();
        else service.execute();
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    protected static Object call(NetworkService service) {
        return call(service, false);
    }

    /** Signs in on the start screen and opens the main screen it leads to. */
    protected static MainActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.input_email), email);
        type(login.findViewById(R.id.input_password), password);
        click(login.findViewById(R.id.btn_sign_in));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** The activity that the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list item (a child of a RecyclerView) that holds the view. */
    protected static View item(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps a button of the last alert dialog that is showing. */
    protected static void answer(int which) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                click(((AlertDialog) dialogs.get(i)).getButton(which));
                return;
            }
        }
        throw new AssertionError("no alert dialog");
    }

    /** Finds a customer in the search dialog, which answers from three letters on, and picks it. */
    protected static void pickCustomer(Activity activity, int field, String query, String name) {
        click(activity.findViewById(field));
        SearchView search = inDialogs(R.id.search);
        search.setQuery(query.substring(0, 2), false);
        idle();
        assertNull(inDialogs(name));
        search.setQuery(query, false);
        waitUntil(() -> inDialogs(name) != null);
        click(item(inDialogs(name)));
    }

    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        }
        return file;
    }

    /** Grants the location permissions and hands the location stand-in a fix in Bengaluru. */
    protected static void locate(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(activity.findViewById(R.id.btn_get_location));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    /** Adds an image through the picker stand-in, handing it a new file. */
    protected static void addImage(Activity activity, String name) throws Exception {
        click(activity.findViewById(R.id.btn_add_img));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(name))));
        idle();
    }

    /**
     * Answers the service form of the seed user's template, built in base: every input but the
     * required serial number, the check, the select and the option.
     */
    protected static void answerServiceForm(View base) {
        type(base.findViewWithTag("machine_count"), "2");
        type(base.findViewWithTag("running_hours"), "1200.5");
        type(base.findViewWithTag("remarks"), "Belt worn");
        click(base.findViewWithTag("under_warranty"));
        ((Spinner) base.findViewWithTag("machine_condition")).setSelection(1);
        click(withText(base.findViewWithTag("satisfaction"), "Good"));
    }

    /** Adds a contact through the add-contact dialog that the button opens. */
    protected static void addContact(Activity activity, int button, String name) {
        click(activity.findViewById(button));
        type(inDialogs(R.id.input_person_name), name);
        type(inDialogs(R.id.input_person_designation), "Director");
        type(inDialogs(R.id.input_contact_number), "9845022222");
        type(inDialogs(R.id.input_email_id), "contact@example.com");
        click(inDialogs(R.id.btn_save));
    }

    /** The app's text of the date that lies the amount of the calendar field from now. */
    protected static String inDays(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat("dd MMM, yyyy").format(calendar.getTime());
    }

    /** Waits until the activity's window shows a snackbar with this message, as a person reads it. */
    protected static void assertSnackbar(Activity activity, String message) {
        waitUntil(() -> message.equals(snackbar(activity)));
    }

    /**
     * The message of the snackbar in the activity's window once it has finished appearing (its
     * layout, the text's grandparent, is visible and has slid all the way up), or null.
     */
    protected static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text == null || !text.isShown() || ((View) text.getParent().getParent()).getTranslationY() != 0) return null;
        return text.getText().toString();
    }

    /** The first view with the given text in a dialog that is showing, or null. */
    protected static <T extends View> T inDialogs(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            T found = withText(dialog.getWindow().getDecorView(), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with the given id in the last shown dialog that is showing and holds one, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inDialogs(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (found != null) return (T) found;
        }
        return null;
    }

    /** The first view under root (depth first) whose text is the given one. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
