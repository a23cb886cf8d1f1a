/*
 * Builds one step of a multi-step service form at run time from a JSON template fetched from the
 * server, then reads the user's answers back and restores them. The template becomes bordered
 * sections inside baseLayout, and each input, check, select and option view carries its template
 * tag so later code can find it with findViewWithTag. verifyStep turns the views into an array of
 * id/label/value/type objects. Next stores that array in the activity's shared service bean, and
 * onSelected writes saved answers back into views whose tags are still in the template.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the template and the last answers read between stepper callbacks. The template is a field,
 * so a recreated view is rebuilt from it without fetching again.
 */
public class ServiceS2Fragment extends Fragment implements Step, BlockingStep {

    /**
     * Holds every generated section, and all tag lookups search only inside it.
     */
    @BindView(R.id.baseLayout)
    LinearLayout baseLayout;

    /**
     * One LayoutParams object shared by sections and most controls, so the margins createView sets
     * on it apply to every view that uses it.
     */
    private LinearLayout.LayoutParams params;


    /**
     * Field descriptors from the server, each needing "type" and "label", plus "tag" for
     * answerable types and "options" for select and option; it stays null until a fetch returns a
     * non-empty array.
     */
    private JSONArray template;

    /**
     * Values of a template entry's "type"; only the heading, separator and subtitle types produce
     * views without answers.
     */
    public static final String HEADING = "heading";
    public static final String SUB_TITLE = "subtitle";
    public static final String SEPARATOR = "separator";
    public static final String INPUT = "input";
    public static final String CHECK = "check";
    public static final String SELECT = "select";
    public static final String OPTION = "option";

    /**
     * Root view of the fragment, used as the snackbar anchor in onError.
     */
    private View mParent;

    /**
     * Answers from the last verifyStep, or the ones taken from the bean in onSelected;
     * onNextClicked hands this array to the bean.
     */
    private JSONArray jsonArray;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view =  inflater.inflate(R.layout.fragment_service_s2, container, false);
        ButterKnife.bind(this,view);
        mParent = view;
        // createView uses params, so the view must be built only after this method has run.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is recreated after the template has already loaded, it is built at once;
        // otherwise it is fetched and built in the network callback.
        if(template != null && template.length() > 0){
            createView();
        }else{
            getTemplate();
        }
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        ServiceBean mServiceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
        // Stores the array built by verifyStep, both as JSON and as its string form.
        mServiceBean.setMainFormData(jsonArray);
        mServiceBean.setMainFormDataString(jsonArray.toString());
        ((ServiceActivity) getActivity()).serviceModel.setServiceBean(mServiceBean);
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back does not store this step's answers in the bean.
        callback.goToPrevStep();
    }

    /**
     * Left empty, so completing does nothing on this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }


    /**
     * Rebuilds the answers from scratch, walking the template in order and returning the first
     * error it meets. Entries of other types have no case and add nothing. For example, a template
     * of [heading, input "Name" required, check "Paid"] with "Ann" typed and the box ticked gives
     * two objects: {id, "Name", "Ann", input} and {id, "paid", true, check}.
     */
    @Override
    public VerificationError verifyStep() {
        try{
            // Reset first, so answers from an earlier call never remain; an early return leaves it
            // holding only the answers read so far.
            jsonArray = new JSONArray();
            if(template != null && template.length() > 0){
                for(int i=0;i<template.length();i++){
                    JSONObject dataJSONObject = new JSONObject();
                    JSONObject jsonObject = template.getJSONObject(i);

                    // Every entry needs both keys, separators included; a missing key throws and
                    // lands in the catch below.
                    String type = jsonObject.getString("type");
                    String label = jsonObject.getString("label");

                    Log.v(type,label);

                    switch(type){
                        case SELECT:
                            // Select, check and option labels are lowercased for the message and
                            // the saved label, while input labels keep their case.
                            String spinnerLabel = jsonObject.getString("label").toLowerCase();
                            String vTag = jsonObject.getString("tag");
                            Spinner spinner = baseLayout.findViewWithTag(vTag);
                            // A spinner with options has its first one selected once the adapter
                            // is set, so this mainly stops a select whose options list is empty.
                            if(spinner.getSelectedItemPosition() == Spinner.INVALID_POSITION){
                                return new VerificationError("Please select " + spinnerLabel);
                            }else{
                                dataJSONObject.put("id", vTag);
                                dataJSONObject.put("label",spinnerLabel);
                                // The option text is saved, not its index, and setSelected matches
                                // it by text on restore.
                                dataJSONObject.put("value",spinner.getSelectedItem().toString());
                                dataJSONObject.put("type", type);
                                jsonArray.put(dataJSONObject);
                            }
                            break;
                        case CHECK:
                            String checkBoxLabel = jsonObject.getString("label").toLowerCase();
                            String checkBoxTag = jsonObject.getString("tag");
                            CheckBox checkBox = baseLayout.findViewWithTag(checkBoxTag);
                            dataJSONObject.put("id", checkBoxTag);
                            dataJSONObject.put("label",checkBoxLabel);
                            // A checkbox never blocks the step and saves a boolean value.
                            dataJSONObject.put("value",checkBox.isChecked());
                            dataJSONObject.put("type", type);
                            jsonArray.put(dataJSONObject);
                            break;
                        case OPTION:
                            String optLabel = jsonObject.getString("label").toLowerCase();
                            String optTag = jsonObject.getString("tag");
                            RadioGroup radioGroup = baseLayout.findViewWithTag(optTag);
                            // -1 is the RadioGroup value for no checked button.
                            if (radioGroup.getCheckedRadioButtonId() == -1) {
                                return new VerificationError(optLabel + " please select");
                            } else {
                                // The checked id belongs to a button in this fragment's view tree,
                                // so searching the whole activity finds it; the saved value is the
                                // button text.
                                RadioButton button = requireActivity().findViewById(radioGroup.getCheckedRadioButtonId());
                                dataJSONObject.put("id", optTag);
                                dataJSONObject.put("label",optLabel);
                                dataJSONObject.put("value",button.getText().toString());
                                dataJSONObject.put("type", type);
                                jsonArray.put(dataJSONObject);
                            }
                            break;

                        case INPUT:
                            String editTextLabel = jsonObject.getString("label");
                            String editTextTag = jsonObject.getString("tag");
                            // an input without the flag is not required
                            boolean required = jsonObject.optBoolean("required");
                            EditText editText = baseLayout.findViewWithTag(editTextTag);
                            // The emptiness test does not trim, so an input holding only spaces
                            // passes as answered.
                            if(required && editText.getText().toString().isEmpty()) {
                                return new VerificationError(editTextLabel.toLowerCase() + " value is required");
                            }else{
                                dataJSONObject.put("id", editTextTag);
                                dataJSONObject.put("label",editTextLabel);
                                dataJSONObject.put("value",editText.getText().toString());
                                dataJSONObject.put("type", type);
                                jsonArray.put(dataJSONObject);
                            }
                            break;
                    }
                }
            }
        }catch (Exception e){
            // a form that cannot be read whole does not pass with part of its answers
            return new VerificationError("There was an error reading the form. Please try again later or contact admin");
        }

        // null tells the stepper the step passed.
        return null;
    }

    /**
     * Called by the stepper when this step becomes current and again from the fetch callback after
     * the views exist. Answers saved in the bean win over the current array, and each one is
     * written into the view with the same tag.
     */
    @Override
    public void onSelected() {

        ServiceBean mServiceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();

        if(mServiceBean.getMainFormData() != null && mServiceBean.getMainFormData().length() > 0){
            jsonArray = mServiceBean.getMainFormData();
        }

        // Tags of the current template, used below to skip saved answers whose view does not exist
        // in this form.
        ArrayList<String> tags = new ArrayList<>();
        if(template != null && template.length() > 0) {
            try {
                for (int i = 0; i < template.length(); i++) {
                    JSONObject jsonObject = template.getJSONObject(i);
                    if(jsonObject.has("tag")){
                        String tag = jsonObject.getString("tag");
                        tags.add(tag);
                    }
                }
            } catch (Exception e) {

            }
        }

        // Nothing is restored before the template has loaded; the fetch callback calls this method
        // again then.
        if(template != null && template.length() > 0 && jsonArray != null && jsonArray.length() > 0){

            // One failing entry stops the restore of all later entries, because the catch wraps
            // the whole loop.
            try {

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String vtag = jsonObject.getString("id");
                    if(tags.contains(vtag)){
                        String type = jsonObject.getString("type");
                        switch (type) {
                            case SELECT:
                                String value = jsonObject.getString("value");
                                Spinner spinner = baseLayout.findViewWithTag(vtag);
                                // A value not among the options gives position 0, so the first
                                // option is selected.
                                int spinnerPos = setSelected(spinner, value);
                                spinner.setSelection(spinnerPos);
                                break;
                            case CHECK:
                                // Reads the boolean saved by verifyStep; org.json also accepts the
                                // strings "true" and "false" here.
                                boolean isChecked = jsonObject.getBoolean("value");
                                CheckBox checkBox = baseLayout.findViewWithTag(vtag);
                                checkBox.setChecked(isChecked);
                                break;
                            case OPTION:
                                String optValue = jsonObject.getString("value");
                                RadioGroup radioGroup = baseLayout.findViewWithTag(vtag);
                                // child 0 is the label TextView
                                for(int j=1;j<radioGroup.getChildCount();j++){
                                    // Children after the label are the RadioButtons added in
                                    // createView, compared by exact text.
                                    RadioButton rb = (RadioButton)radioGroup.getChildAt(j);
                                    if(rb != null && optValue.equals(rb.getText().toString())){
                                        rb.setChecked(true);
                                    }
                                }
                                break;
                            case INPUT:
                                String vValue = jsonObject.getString("value");
                                EditText editText = baseLayout.findViewWithTag(vtag);
                                editText.setText(vValue);
                                // Puts the cursor after the restored text.
                                editText.setSelection(vValue.length());
                                break;
                        }
                    }
                }

            }catch (Exception e){

            }
        }

    }

    @Override
    public void onError(VerificationError error) {
        // The message shows as a snackbar anchored on the fragment's root view.
        Utils.showSnackBarNotificationError(error.getErrorMessage(), mParent);
    }


    /**
     * Starts an asynchronous GET for the template. Only a non-empty array response builds the
     * form; an object response is only logged, and a failure leaves the step empty.
     */
    private void getTemplate(){

        NetworkService networkService = NetworkAPI.GetServiceTemplate(requireContext(), false);
        networkService.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.v("response",response.toString());
            }

            @Override
            public void onSuccess(JSONArray response) {
                try{
                    if(response != null && response.length() > 0){
                        // Set before createView, which reads the field.
                        template = response;
                        createView();
                        // the answers kept in the service call are shown once their views exist
                        onSelected();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure() {

            }
        });

        // The request starts here and the handler above receives the result later.
        networkService.execute_get();

    }

    /**
     * Walks the template once and groups entries into vertical sections, starting a new one at
     * index 0 and at every heading. A section is added to baseLayout when the next one starts, and
     * the last one is added after the final entry. For example, [input, heading, check, separator]
     * gives one section holding the input and one holding the heading, check and separator.
     */
    private void createView(){

        // Read once for the whole build; when false, answer controls are created disabled, while
        // headings and labels are not.
        boolean isEditable = ((ServiceActivity) getActivity()).isEditable;

        try{
            if(template != null && template.length() > 0) {
                LinearLayout subLayout = null;
                for (int i=0;i<template.length();i++){
                    JSONObject jsonObject = template.getJSONObject(i);
                    String type = jsonObject.getString("type");
                    String label = jsonObject.getString("label");

                    // Index 0 makes sure a section exists even when the template does not begin
                    // with a heading.
                    if(i == 0 || type.equals(HEADING)){
                        if(subLayout != null)
                        {
                            baseLayout.addView(subLayout);
                        }
                        subLayout = new LinearLayout(requireContext());
                        // Changes the shared params, so every control later given params also gets
                        // this bottom margin.
                        params.setMargins(0,0,0,16);
                        subLayout.setLayoutParams(params);
                        subLayout.setOrientation(LinearLayout.VERTICAL);
                        subLayout.setBackgroundResource(R.drawable.form_drawable);
                    }

                    switch (type){
                        case SEPARATOR:
                            View separator = new View(requireContext());
                            separator.setBackgroundColor(Color.LTGRAY);
                            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                            separatorParams.setMargins(0,16,0,16);
                            separator.setLayoutParams(separatorParams);
                            subLayout.addView(separator);
                            break;
                        case HEADING:
                            TextView headerTitle = new TextView(requireContext());
                            headerTitle.setText(label);
                            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                            titleParams.setMargins(8,0,0,16);
                            headerTitle.setLayoutParams(titleParams);
                            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            headerTitle.setTextColor(Color.BLACK);
                            headerTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.playfair_display_bold));
                            subLayout.addView(headerTitle);
                            break;
                        case SUB_TITLE:
                            TextView subTitle = new TextView(requireContext());
                            subTitle.setText(label);
                            LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                            subTitleParams.setMargins(8,16,0,0);
                            subTitle.setLayoutParams(subTitleParams);
                            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            subTitle.setTextColor(Color.BLACK);
                            subLayout.addView(subTitle);
                            break;

                        case INPUT:
                            // Input entries must have "input" and "tag"; a missing key throws and
                            // stops the build of all remaining entries.
                            String inputType = jsonObject.getString("input");
                            String tag = jsonObject.getString("tag");

                            TextInputLayout textInputLayout = new TextInputLayout(requireContext());
                            textInputLayout.setLayoutParams(params);

                            TextInputEditText editText = new TextInputEditText(requireContext());
                            editText.setHint(label);
                            editText.setLayoutParams(params);
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                            textInputLayout.addView(editText);
                            // The tag goes on the EditText, not its TextInputLayout, so lookups by
                            // tag return the EditText that verifyStep and onSelected cast to.
                            editText.setTag(tag);
                            editText.setEnabled(isEditable);

                            // Any other input value, "text" for example, gives a single-line
                            // field; "multiline" keeps the default input type and allows up to 3
                            // lines.
                            switch (inputType) {
                                case "number":
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    break;
                                case "decimal":
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    break;
                                case "multiline":
                                    editText.setSingleLine(false);
                                    editText.setMaxLines(3);
                                    break;
                                default:
                                    editText.setSingleLine(true);
                                    break;
                            }

                            subLayout.addView(textInputLayout);
                            break;
                        case CHECK:
                            String checkTag = jsonObject.getString("tag");
                            CheckBox checkBox = new CheckBox(requireContext());
                            checkBox.setLayoutParams(params);
                            checkBox.setText(label);
                            checkBox.setTag(checkTag);
                            checkBox.setEnabled(isEditable);
                            subLayout.addView(checkBox);
                            break;
                        case SELECT:
                            String optTag = jsonObject.getString("tag");
                            Spinner spinner = new Spinner(requireContext());
                            spinner.setLayoutParams(params);
                            spinner.setTag(optTag);
                            spinner.setEnabled(isEditable);

                            // The label sits in the section just above the spinner. Its tag is the
                            // Integer index, which never equals a String field tag in
                            // findViewWithTag.
                            TextView textView = new TextView(requireContext());
                            textView.setText(label);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            textView.setTextColor(Color.BLACK);
                            textView.setTag(i);
                            textView.setPadding(0,0,16,0);
                            subLayout.addView(textView);

                            // Every option is read as a string and shown in list order.
                            JSONArray spinnerJSONArray = jsonObject.getJSONArray("options");
                            ArrayList<String> spinnerArray = new ArrayList<String>();
                            for(int j=0;j<spinnerJSONArray.length();j++){
                                spinnerArray.add(spinnerJSONArray.getString(j));
                            }

                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, spinnerArray);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerArrayAdapter);

                            subLayout.addView(spinner);

                            break;
                        case OPTION:
                            String radioGroupTag = jsonObject.getString("tag");
                            RadioGroup radioGroup = new RadioGroup(requireContext());
                            radioGroup.setLayoutParams(params);
                            radioGroup.setOrientation(RadioGroup.VERTICAL);
                            radioGroup.setTag(radioGroupTag);

                            TextView tv = new TextView(requireContext());
                            tv.setText(label);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            tv.setTextColor(Color.BLACK);
                            tv.setTag(i);
                            tv.setPadding(0,0,16,0);
                            // The label is added inside the RadioGroup as child 0, which is why
                            // the restore loop starts at 1.
                            radioGroup.addView(tv);


                            JSONArray optionJSONArray = jsonObject.getJSONArray("options");
                            for(int j=0;j<optionJSONArray.length();j++){
                                String opt = optionJSONArray.getString(j);
                                RadioButton radioButton = new RadioButton(requireContext());
                                // Each button is disabled on its own; the group itself stays
                                // enabled.
                                radioButton.setEnabled(isEditable);
                                radioButton.setText(opt);
                                radioButton.setTag(opt);
                                radioButton.setPadding(0,0,16,0);
                                radioGroup.addView(radioButton);
                            }

                            subLayout.addView(radioGroup);
                            break;
                    }

                    // Adds the final section, which is the only one when the template has a single
                    // entry or no heading after the first entry.
                    if(i == template.length() - 1){
                        baseLayout.addView(subLayout);
                    }
                }
            }
        }catch (JSONException jsonException){
            // Only JSON errors are caught; the build stops there, and the unfinished section is
            // not added.
            jsonException.printStackTrace();
        }
    }


    /**
     * Returns the first position whose item text matches name ignoring case, or 0 if none matches;
     * with items ["Yes", "No"] and name "no" it returns 1.
     */
    private int setSelected(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); ++i) {
            String o = spinner.getItemAtPosition(i).toString();

            if (o.equalsIgnoreCase(name)) {
                return i;
            }
        }

        return 0;
    }


}
