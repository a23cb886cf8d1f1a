/*
 * Builds a data-entry form at runtime from a JSON template fetched over the network, then reads
 * the form back into a JSON array when the save button is pressed. onCreate sets up the toolbar,
 * the shared layout params and the save button, then requests the template. The success callback
 * stores the array in template and adds one vertical card per section to baseLayout. Each field
 * view is tagged with its entry's "tag" value, and saveService walks the same stored template and
 * finds each view by that tag. Saving before the template arrives collects nothing.
 */
package com.zentatra.dsr_client.ui.service_new;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JServiceActivity extends AppCompatActivity {

    /**
     * Receives one card LinearLayout per form section.
     */
    private LinearLayout baseLayout;
    /**
     * A single shared instance: every view given params holds this same object, so margins set on
     * it later apply to all of them.
     */
    private LinearLayout.LayoutParams params;
    private Button btnSave;
    /**
     * Set only when the fetch returns a non-empty array. saveService reads it to decide which
     * views to collect and in what order.
     */
    private JSONArray template;

    /**
     * These values are matched against each template entry's "type" string, both when building and
     * when saving. Entries of any other type produce no view and no output.
     */
    public static final String INPUT = "input";
    public static final String CHECK = "check";
    public static final String OPTION = "option";
    /**
     * Template entries of this type are rendered as spinners and read back as selects; the server's
     * template names it "select", as ServiceS2Fragment does.
     */
    public static final String SELECT = "select";
    public static final String SEPARATOR = "separator";
    public static final String HEADING = "heading";
    public static final String SUB_TITLE = "subtitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_service);
        Toolbar topToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before getTemplate runs, because the response callback uses params and
        // baseLayout.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        baseLayout = findViewById(R.id.baseLayout);
        btnSave = findViewById(R.id.btn_save_service);
        btnSave.setOnClickListener(v -> saveService());
        // Called last, after baseLayout and params exist, since the callback builds views into
        // them.
        getTemplate();
    }

    /**
     * Builds next, with one object per input, check, option or select entry holding id (the tag),
     * label, value and type, in template order. Validation stops at the first failing field: a
     * snackbar is shown on that field's view and the method returns without logging. Entries of
     * other types are skipped, but they still need "type" and "label". Any JSON error or a view
     * not found by tag lands in the catch, which shows an error and ends the method with no output.
     */
    private void saveService() {
        try {
            JSONArray next = new JSONArray();
            // While template is still null, the loop is skipped and "[]" is logged.
            if (template != null && template.length() > 0) {
                for (int i = 0; i < template.length(); i++) {
                    JSONObject obj = new JSONObject();
                    JSONObject templateObj = template.getJSONObject(i);
                    String type = templateObj.getString("type");
                    String label = templateObj.getString("label");
                    // Logs each entry, using its type as the log tag.
                    Log.v(type, label);
                    switch (type) {
                        case INPUT: {
                            String tag = templateObj.getString("tag");
                            // An input without the flag is not required.
                            boolean required = templateObj.optBoolean("required");

                            // findViewWithTag returns the first descendant whose tag equals this
                            // string, so tags must be unique across the form for the right view to
                            // be read.
                            EditText inputView = baseLayout.findViewWithTag(tag);
                            // Example: an entry labelled "Serial No" with required true and an
                            // empty box shows "serial no value is required" and nothing is
                            // collected.
                            if (required && inputView.getText().toString().isEmpty()) {
                                Utils.showSnackBarNotificationError(label.toLowerCase() + " value is required", inputView);
                                return;
                            }
                            obj.put("id", tag);
                            obj.put("label", label);
                            // Stored as text, even for number and decimal inputs.
                            obj.put("value", inputView.getText().toString());
                            obj.put("type", type);
                            next.put(obj);
                            break;
                        }

                        case CHECK: {
                            // Labels of check, option and select entries are stored lowercased,
                            // while input labels keep their case.
                            String optionLabel = templateObj.getString("label").toLowerCase();
                            String tag = templateObj.getString("tag");
                            CheckBox cbView = baseLayout.findViewWithTag(tag);
                            obj.put("id", tag);
                            obj.put("label", optionLabel);
                            // Stored as a JSON boolean and never required, because an unchecked
                            // box is a valid answer.
                            obj.put("value", cbView.isChecked());
                            obj.put("type", type);
                            next.put(obj);
                            break;
                        }

                        case OPTION: {
                            String optionLabel = templateObj.getString("label").toLowerCase();
                            String tag = templateObj.getString("tag");
                            RadioGroup rgView = baseLayout.findViewWithTag(tag);

                            // -1 is RadioGroup's value for no checked button, so every option
                            // entry is mandatory.
                            if (rgView.getCheckedRadioButtonId() == -1) {
                                Utils.showSnackBarNotificationError(optionLabel + " please select", rgView);
                                return;
                            }

                            // Resolved through the activity's whole hierarchy by the checked
                            // button's ID. The value is that button's text, which is the option
                            // string from the template.
                            RadioButton rb = findViewById(rgView.getCheckedRadioButtonId());
                            obj.put("id", tag);
                            obj.put("label", optionLabel);
                            obj.put("value", rb.getText().toString());
                            obj.put("type", type);
                            next.put(obj);
                            break;
                        }

                        case SELECT: {
                            String optionLabel = templateObj.getString("label").toLowerCase();
                            String tag = templateObj.getString("tag");
                            Spinner spinView = baseLayout.findViewWithTag(tag);

                            // A spinner with items selects the first one by default, so this
                            // mainly triggers when the entry's options array was empty.
                            if (spinView.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                                Utils.showSnackBarNotificationError("Please select " + optionLabel, spinView);
                                return;
                            }

                            obj.put("id", tag);
                            obj.put("label", optionLabel);
                            obj.put("value", spinView.getSelectedItem().toString());
                            obj.put("type", type);
                            next.put(obj);
                            break;
                        }

                    }
                }
            }

            // The collected array is written to the verbose log under the tag "Next".
            Log.v("Next", next.toString());
        } catch (Exception e) {
            Utils.showSnackBarNotificationError("There was an error reading the form. Please try again later or contact admin", btnSave);
        }
    }

    /**
     * Fetches the template with NetworkAPI.GetServiceTemplate and turns it into views. Only
     * onSuccess(JSONArray) builds the form. The JSONObject variant only logs and onFailure does
     * nothing, so in those cases the form stays empty and template stays null.
     */
    private void getTemplate() {
        NetworkService serviceTemplate = NetworkAPI.GetServiceTemplate(this, false);
        // The handler is attached before execute_get starts the request, so the response is routed
        // here.
        serviceTemplate.setHandler(new NetworkResponseHandler() {

            @Override
            public void onSuccess(JSONArray result) {
                try {
                    // A null or empty array leaves template null, so saving then collects no
                    // fields.
                    if (result != null && result.length() > 0) {
                        template = result;
                        // card is the section being filled. It is attached to baseLayout when
                        // the next heading starts or after the last entry.
                        LinearLayout card = null;
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
                            String type = jsonObject.getString("type");
                            String label = jsonObject.getString("label");
                            // Every heading opens a new form section; the previous one is attached first
                            if (i == 0 || type.equals(HEADING)) {
                                // Example: the types heading, input, heading, check give two
                                // cards. The first card is attached at the second heading, and the
                                // second card after the check entry. A first entry that is not a
                                // heading still opens a card, so card is never null when a field is
                                // added.
                                if (card != null)
                                    baseLayout.addView(card);
                                card = new LinearLayout(JServiceActivity.this);
                                // This mutates the shared params, so every view holding it gets a
                                // 16-pixel bottom margin.
                                params.setMargins(0, 0, 0, 16);
                                card.setLayoutParams(params);
                                card.setOrientation(LinearLayout.VERTICAL);
                                card.setBackgroundResource(R.drawable.form_drawable);
                            }

                            switch (type) {

                                case INPUT: {
                                    // The "input" value chooses the keyboard and line mode.
                                    // Unknown values fall back to single-line text.
                                    String inputType = jsonObject.getString("input");
                                    String tag = jsonObject.getString("tag");
                                    TextInputLayout inputLayout = new TextInputLayout(JServiceActivity.this);
                                    inputLayout.setLayoutParams(params);
                                    TextInputEditText inputEditText = new TextInputEditText(JServiceActivity.this);
                                    inputEditText.setHint(label);
                                    inputEditText.setLayoutParams(params);
                                    inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    inputLayout.addView(inputEditText);
                                    // The tag goes on the inner edit text, not on the
                                    // TextInputLayout, because saveService reads the found view as an
                                    // EditText.
                                    inputEditText.setTag(tag);
                                    // Each case's break sits after its braces, so no case falls
                                    // into the next.
                                    switch (inputType) {
                                        case "number": {
                                            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                        break;
                                        case "decimal": {
                                            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        }
                                        break;

                                        case "multiline": {
                                            inputEditText.setSingleLine(false);
                                            // Allows up to three visible lines.
                                            inputEditText.setMaxLines(3);
                                        }
                                        break;
                                        default:
                                            inputEditText.setSingleLine(true);
                                            break;
                                    }
                                    card.addView(inputLayout);
                                }
                                break;

                                case OPTION: {
                                    String tag = jsonObject.getString("tag");
                                    RadioGroup radioGroup = new RadioGroup(JServiceActivity.this);
                                    radioGroup.setLayoutParams(params);
                                    // The label and the buttons sit in one horizontal row inside
                                    // the group.
                                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                                    radioGroup.setTag(tag);

                                    TextView labelView = new TextView(JServiceActivity.this);
                                    labelView.setText(label);
                                    labelView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    labelView.setTextColor(Color.BLACK);
                                    // The entry index is an Integer tag, which never equals a
                                    // String tag, so saveService's lookups cannot land on this
                                    // label.
                                    labelView.setTag(i);
                                    labelView.setPadding(0, 0, 16, 0);
                                    // The label is a child of the RadioGroup itself, ahead of the
                                    // buttons. RadioGroup tracks only RadioButton children for its
                                    // checked ID.
                                    radioGroup.addView(labelView);

                                    JSONArray options = jsonObject.getJSONArray("options");

                                    for (int x = 0; x < options.length(); x++) {
                                        String optionVal = options.getString(x);
                                        RadioButton radioButton = new RadioButton(JServiceActivity.this);
                                        radioButton.setText(optionVal);
                                        // Each button is tagged with its own option text.
                                        radioButton.setTag(optionVal);
                                        radioButton.setPadding(0, 0, 16, 0);
                                        radioGroup.addView(radioButton);
                                    }

                                    card.addView(radioGroup);
                                }
                                break;

                                case SELECT: {
                                    String tag = jsonObject.getString("tag");
                                    Spinner select = new Spinner(JServiceActivity.this);
                                    select.setLayoutParams(params);
                                    select.setTag(tag);

                                    TextView labelView = new TextView(JServiceActivity.this);
                                    labelView.setText(label);
                                    labelView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    labelView.setTextColor(Color.BLACK);
                                    labelView.setTag(i);
                                    labelView.setPadding(0, 0, 16, 0);
                                    // Unlike the option case, the label is added to the card
                                    // before the spinner rather than inside it.
                                    card.addView(labelView);

                                    JSONArray options = jsonObject.getJSONArray("options");
                                    List<String> spinnerArray = new ArrayList<>();
                                    for (int si = 0; si < options.length(); si++) {
                                        spinnerArray.add(options.getString(si));
                                    }
                                    // Items appear in options-array order and use the platform's
                                    // simple spinner layouts for the closed and dropdown views.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                            JServiceActivity.this, android.R.layout.simple_spinner_item, spinnerArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    select.setAdapter(adapter);
                                    card.addView(select);
                                }
                                break;

                                case CHECK: {
                                    String tag = jsonObject.getString("tag");
                                    CheckBox cb = new CheckBox(JServiceActivity.this);
                                    cb.setLayoutParams(params);
                                    cb.setText(label);
                                    cb.setTag(tag);
                                    // The tag is set on the CheckBox itself, which saveService
                                    // reads back as a CheckBox.
                                    card.addView(cb);
                                }
                                break;
                                case SEPARATOR: {
                                    View line = new View(JServiceActivity.this);
                                    line.setBackgroundColor(Color.LTGRAY);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    p.setMargins(0, 16, 0, 16);
                                    line.setLayoutParams(p);
                                    card.addView(line);
                                }
                                break;
                                case SUB_TITLE: {
                                    TextView tv = new TextView(JServiceActivity.this);
                                    tv.setText(label);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The subtitle is indented 8 pixels and spaced 16 pixels from
                                    // the view above.
                                    p.setMargins(8, 16, 0, 0);
                                    tv.setLayoutParams(p);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tv.setTextColor(Color.BLACK);
                                    card.addView(tv);
                                }
                                break;
                                // A heading both opens a new card (above) and adds its title as
                                // that card's first child.
                                case HEADING: {
                                    TextView tv = new TextView(JServiceActivity.this);
                                    tv.setText(label);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    p.setMargins(8, 0, 0, 16);
                                    tv.setLayoutParams(p);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    tv.setTextColor(Color.BLACK);
                                    tv.setTypeface(ResourcesCompat.getFont(JServiceActivity.this, R.font.playfair_display_bold));
                                    card.addView(tv);
                                }
                                break;
                            }

                            // After the last entry, the open card is attached; without this the
                            // final section would never appear. A single-entry template creates
                            // its card at index 0 and attaches it here.
                            if (i == result.length() - 1) {
                                baseLayout.addView(card);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A missing key or wrong value type stops the build. Cards already attached
                    // stay on screen, the card in progress is lost, and template already holds the
                    // whole array.
                    e.printStackTrace();
                }
            }

            // No retry and no message, so the form stays empty.
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // A JSONObject reply is only logged and builds no form.
                Log.v("response", result.toString());
            }
        });
        // Starts the GET request; the result arrives through the handler set above.
        serviceTemplate.execute_get();
    }
}
