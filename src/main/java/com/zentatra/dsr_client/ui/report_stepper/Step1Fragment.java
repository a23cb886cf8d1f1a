/*
 * First wizard step, for choosing a customer, the visited contact, form and visit type, and lead
 * status. A customer is picked through a search dialog, and its contacts are then fetched over the
 * network into a name-keyed map that feeds the visited-person spinner. Each time the step is
 * selected it restores its controls from the activity's shared StepperDataBean. On Next it writes
 * its choices back to that bean and clears product totals if the form type changed. When the
 * activity is not editable, the controls are disabled and neither validation nor saving runs.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchCustomerDialog;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchInterface;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.AddCompanyDialogFragment;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.AddVisitedPersonDetailsFragment;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step1Fragment extends Fragment implements Step, SearchInterface, BlockingStep {

    @BindView(R.id.select_customer)
    TextView mCustomerName;
    @BindView(R.id.select_visited_person)
    Spinner mVisitedPerson;
    @BindView(R.id.select_type_form)
    Spinner mFormType;
    @BindView(R.id.select_type_visit)
    Spinner mVisitType;
    @BindView(R.id.add_company)
    ImageView mAddCompany;
    @BindView(R.id.btn_visited_person)
    ImageView mAddContact;
    @BindView(R.id.lead_status)
    Spinner mLeadStatus;

    private View mParentView;
    /**
     * The chosen customer. It is null until a search pick or a restore from the bean, and
     * verifyStep and addVisitor both test it.
     */
    private JSONObject companyObject;
    /**
     * Keys are contact display names, so two contacts with the same name keep only the last one.
     * It stays null until a contact list has been loaded or a contact added.
     */
    private HashMap<String, JSONObject> contactMap;
    /**
     * Index 0 is always the "Select visited person" placeholder, so real contacts start at index
     * 1.
     */
    private ArrayList<String> contactList;
    private JSONObject visitedPersonObject;
    /**
     * Id of the previously saved contact, used to pre-select it once the contact list arrives. It
     * is reset to empty on every onSelected.
     */
    private String visitPersonId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_step1, container, false);
        mParentView.setOnTouchListener(null);
        ButterKnife.bind(this, mParentView);
        return mParentView;
    }

    @Override
    public VerificationError verifyStep() {
        // Validation applies only in editable mode. Spinner position 0 is the placeholder, so it
        // counts as no choice, as does no position while the contact list has not loaded.
        boolean editable = ((ReportStepperActivity) getActivity()).editable;
        if(editable) {
            if (companyObject == null)
                return new VerificationError("Please select customer");
            if (mVisitedPerson.getSelectedItemPosition() <= 0)
                return new VerificationError("Please select a visited person");
        }
        return null;
    }

    @Override
    public void onSelected() {
        boolean editable = ((ReportStepperActivity) getActivity()).editable;
        mVisitedPerson.setEnabled(editable);
        mFormType.setEnabled(editable);
        mCustomerName.setEnabled(editable);
        mVisitedPerson.setEnabled(editable);
        mVisitType.setEnabled(editable);
        mAddCompany.setEnabled(editable);
        mAddContact.setEnabled(editable);
        mLeadStatus.setEnabled(editable);

        String name = "";
        String id = "";
        visitPersonId = "";

        StepperDataBean stepperDataBean = ((ReportStepperActivity) getActivity()).stepperDataBean;

        // "Hot" maps to position 0 and "Warm" to 1; any other non-empty value selects position 2.
        if(stepperDataBean != null && stepperDataBean.getLeadStatus() != null && !stepperDataBean.getLeadStatus().isEmpty()){
            if(stepperDataBean.getLeadStatus().equals("Hot")){
                mLeadStatus.setSelection(0);
            }else if(stepperDataBean.getLeadStatus().equals("Warm")){
                mLeadStatus.setSelection(1);
            }else{
                mLeadStatus.setSelection(2);
            }
        }
        try {
            // Restoring reads the visited person's "name" before the company fields. That name is
            // later used to re-select the spinner entry from the cached map.
            if (stepperDataBean.getCompanyObject() != null) {
                JSONObject visitedPersonObject = stepperDataBean.getVisitedPersonObject();
                name = visitedPersonObject.optString("name");
                JSONObject companyObject = stepperDataBean.getCompanyObject();
                String customerName = companyObject.getString("customer_name");
                id = companyObject.getString("id");
                mVisitType.setSelection(stepperDataBean.getVisitType());
                mFormType.setSelection(stepperDataBean.getFormType());
                mCustomerName.setText(customerName);

                // A customer already picked in this fragment is kept, so returning to the step
                // does not overwrite it with the bean's older value.
                if (this.companyObject == null) {
                    this.companyObject = stepperDataBean.getCompanyObject();
                }
            }

            if (stepperDataBean.getVisitedPersonObject() != null) {
                JSONObject visitedPersonObject = stepperDataBean.getVisitedPersonObject();
                visitPersonId = visitedPersonObject.getString("id");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With contacts already cached, the spinner is rebuilt locally and the saved name is
        // matched. Position is i + 1 to skip the placeholder. HashMap iteration order is
        // unspecified, so the list order can differ from the server order.
        if(contactMap != null){
            contactList = new ArrayList<>();
            contactList.add("Select visited person");
            int position = 0;
            int i = 0;
            for (String key : contactMap.keySet()) {
                contactList.add(key);
                if (name.equals(key)) {
                    position = i + 1;
                }
                i++;
            }

            ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, contactList);
            adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mVisitedPerson.setAdapter(adapterSpinner);
            mVisitedPerson.setSelection(position);

        }else if(contactMap == null && !id.isEmpty()){
            getContactDetails(id);
        }

    }

    @OnClick(R.id.select_customer)
    void actionAddCustomer() {
        SearchCustomerDialog addCustomerDialog = new SearchCustomerDialog();
        addCustomerDialog.setListener(this);
        addCustomerDialog.show(getChildFragmentManager(), addCustomerDialog.getTag());
    }

    @Override
    public void onError(VerificationError error) {
        Utils.showSnackBarNotificationError(error.getErrorMessage(), mParentView);
    }


    @Override
    public void searchItemSelected(JSONObject value) {
        try {
            companyObject = value;
            mCustomerName.setText(value.getString("customer_name"));
            getContactDetails(value.getString("id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        try {
            boolean editable = ((ReportStepperActivity) getActivity()).editable;
            if(editable) {
                // The old form type is read before it is overwritten below, so the comparison
                // further down can detect a change.
                int formId = ((ReportStepperActivity) getActivity()).stepperDataBean.getFormType();
                // The placeholder entry has no map key, so it yields null. verifyStep lets Next
                // through only with a contact chosen, so contactMap is loaded here.
                visitedPersonObject = contactMap.get(mVisitedPerson.getSelectedItem().toString());
                ((ReportStepperActivity) getActivity()).stepperDataBean.setCompanyObject(companyObject);
                ((ReportStepperActivity) getActivity()).stepperDataBean.setGstNumber(companyObject.optString("gst_no"));
                ((ReportStepperActivity) getActivity()).stepperDataBean.setPanNumber(companyObject.optString("pan_no"));
                ((ReportStepperActivity) getActivity()).stepperDataBean.setVisitedPersonObject(visitedPersonObject);
                ((ReportStepperActivity) getActivity()).stepperDataBean.setFormType(mFormType.getSelectedItemPosition());
                ((ReportStepperActivity) getActivity()).stepperDataBean.setVisitType(mVisitType.getSelectedItemPosition());
                ((ReportStepperActivity) getActivity()).stepperDataBean.setVisitTypeValue(mVisitType.getSelectedItem().toString());
                ((ReportStepperActivity) getActivity()).stepperDataBean.setFormTypeValue(mFormType.getSelectedItem().toString());
                ((ReportStepperActivity) getActivity()).stepperDataBean.setUserId(DataCacheManager.getInstance(getContext()).getData("user_id"));
                ((ReportStepperActivity) getActivity()).stepperDataBean.setLeadStatus(mLeadStatus.getSelectedItem().toString());

                // Changing the form type discards products and zeroes all service amounts, since
                // earlier selections belonged to the other form.
                if (formId != mFormType.getSelectedItemPosition()) {
                    ((ReportStepperActivity) getActivity()).stepperDataBean.setProductsArray(new JSONArray());
                    ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceValue(0);
                    ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceNetTotal(0);
                    ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceGSTValue(0);
                }
            }
            callback.goToNextStep();

        } catch (Exception jsonException) {
            // incomplete form data: stay on this step
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }


    /**
     * Loads the contacts for a customer id asynchronously. The results replace contactMap and
     * contactList only inside the success callback, so both remain unchanged until the response
     * arrives.
     */
    private void getContactDetails(String id) {
        Log.v("customerId", id);
        NetworkService networkService = NetworkAPI.ContactList(id, getContext(), true);
        networkService.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.v("response", response.toString());
                // Fresh collections are created for every response, which discards contacts from a
                // previously chosen customer.
                contactMap = new HashMap<>();
                contactList = new ArrayList<>();
                try {
                    JSONArray jsonArray = response.getJSONArray("contacts");
                    contactList.add("Select visited person");
                    int position = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String name = object.getString("name");
                        contactList.add(name);
                        contactMap.put(name, object);
                        // Pre-selection matches by id rather than name. The index is i + 1 because
                        // of the placeholder.
                        if(!visitPersonId.isEmpty()){
                            if(object.getString("id").equals(visitPersonId)){
                                position = i + 1;
                            }
                        }
                    }

                    ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, contactList);
                    adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mVisitedPerson.setAdapter(adapterSpinner);
                    // With no saved contact, the spinner keeps its default position 0, the
                    // placeholder.
                    if(!visitPersonId.isEmpty()){
                        mVisitedPerson.setSelection(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {
                Log.v("response array", response.toString());
            }

            @Override
            public void onFailure() {

            }
        });

        networkService.execute();
    }

    @OnClick(R.id.btn_visited_person)
    void addVisitor() {
        // Adding a contact needs a customer id, so it is refused until a customer is chosen.
        if (companyObject == null) {
            Utils.showSnackBarNotificationError("Please select customer first", mParentView);
        } else {
            try {
                AddVisitedPersonDetailsFragment addVisitedPersonDetailsFragment = new AddVisitedPersonDetailsFragment();
                addVisitedPersonDetailsFragment.setCustomerId(companyObject.getString("id"));
                // The dialog reports back through saveVisitedPerson on this fragment.
                addVisitedPersonDetailsFragment.setListener(this);
                addVisitedPersonDetailsFragment.show(getParentFragmentManager(), addVisitedPersonDetailsFragment.getTag());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @OnClick(R.id.add_company)
    void addCompany() {
        AddCompanyDialogFragment addCompanyDialogFragment = new AddCompanyDialogFragment();
        addCompanyDialogFragment.setListener(this);
        addCompanyDialogFragment.show(getParentFragmentManager(), addCompanyDialogFragment.getTag());
    }

    @Override
    public void saveVisitedPerson(JSONObject value) {
        try {
            String name = value.getString("name");
            // No contact list yet (not loaded, or its request failed): start one
            if (contactMap == null) {
                contactMap = new HashMap<>();
                contactList = new ArrayList<>();
                contactList.add("Select visited person");
            }
            contactList.add(name);
            contactMap.put(name, value);
            ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, contactList);
            adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mVisitedPerson.setAdapter(adapterSpinner);
            mVisitedPerson.setSelection(contactList.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
