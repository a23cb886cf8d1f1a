/*
 * First step of a service call: the customer, found through the search dialog, and the contact
 * visited, picked from the customer's contacts or added, as GeneralCallActivity does. On Next they
 * go into the activity's ServiceBean; a call opened read-only only shows them.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchCustomerDialog;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchInterface;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.AddVisitedPersonDetailsFragment;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;
import com.zentatra.dsr_client.ui.service.dialog.ContactDialog;
import com.zentatra.dsr_client.ui.service.interfaces.ServiceInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a BlockingStep, the stepper moves on only when onNextClicked calls its callback.
 */
public class ServiceS1Fragment extends Fragment implements Step, BlockingStep, SearchInterface, ServiceInterface {

    private TextView mCustomerName;
    private TextView mContactName;
    private View mContactAdd;
    private CustomerBean customerBean;
    private ContactBean contactBean;
    /**
     * Filled asynchronously from the server's answer in searchItemSelected, and appended to by
     * saveVisitedPerson.
     */
    private ArrayList<ContactBean> contactList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_s1, container, false);
        mCustomerName = view.findViewById(R.id.select_company);
        mContactName = view.findViewById(R.id.select_contact_person);
        mContactAdd = view.findViewById(R.id.btn_contact_person);
        mCustomerName.setOnClickListener(v -> selectCustomer());
        mContactName.setOnClickListener(v -> selectContact());
        mContactAdd.setOnClickListener(v -> addContact());
        return view;
    }

    private void selectCustomer() {
        SearchCustomerDialog dialog = new SearchCustomerDialog();
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    /**
     * An empty list can mean the customer has no contacts, or that the server has not answered
     * yet; both cases show the same message.
     */
    private void selectContact() {
        if (customerBean == null) {
            Utils.showSnackBarNotificationError("Please select a customer", mCustomerName);
        } else if (contactList.isEmpty()) {
            Utils.showSnackBarNotificationError("No contacts found. Please add new contact", mCustomerName);
        } else {
            ContactDialog dialog = new ContactDialog();
            dialog.setContactList(contactList);
            dialog.setListener(this);
            dialog.show(getChildFragmentManager(), dialog.getTag());
        }
    }

    /**
     * A new contact is tied to the chosen customer through its id, so a customer must be picked
     * first.
     */
    private void addContact() {
        if (customerBean == null) {
            Utils.showSnackBarNotificationError("Please select customer first", mCustomerName);
            return;
        }
        AddVisitedPersonDetailsFragment dialog = new AddVisitedPersonDetailsFragment();
        dialog.setCustomerId(customerBean.getId());
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    @Override
    public void searchItemSelected(JSONObject customer) {
        customerBean = new CustomerBean(customer);
        // Any contact chosen earlier belonged to the previous customer, so it is cleared and the
        // prompt text is restored.
        contactBean = null;
        mCustomerName.setText(customerBean.getCustomerName());
        mContactName.setText(getString(R.string.tap_to_select_contact_person));
        // A fresh list replaces the old one, and the server's answer adds to whichever list the
        // field holds when that answer arrives.
        contactList = new ArrayList<>();
        NetworkService service = NetworkAPI.ContactList(customerBean.getId(), getContext(), true);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A malformed entry ends the loop, keeping the contacts parsed before it. An
                    // array answer or a failure leaves the list empty.
                    JSONArray contacts = response.getJSONArray("contacts");
                    for (int i = 0; i < contacts.length(); i++) {
                        contactList.add(new ContactBean(contacts.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {
            }

            @Override
            public void onFailure() {
            }
        });
        service.execute();
    }

    @Override
    public void saveVisitedPerson(JSONObject contact) {
        // onSelectContact sets the contactBean field first, so the next line adds the newly saved
        // contact, not the previous one.
        onSelectContact(new ContactBean(contact));
        contactList.add(contactBean);
    }

    @Override
    public void onSelectContact(ContactBean contactBean) {
        this.contactBean = contactBean;
        mContactName.setText(contactBean.getName());
    }

    /**
     * Checks are made only in editable mode; a read-only call passes even with nothing loaded.
     */
    @Override
    public VerificationError verifyStep() {
        if (((ServiceActivity) getActivity()).isEditable) {
            if (customerBean == null) return new VerificationError("Please select a customer");
            if (contactBean == null) return new VerificationError("Please select a contact person");
        }
        return null;
    }

    /**
     * Runs each time the step is shown. Stored values are copied in only while the fragment has no
     * customer, so picks made here are not overwritten. The bean is expected to hold a contact
     * whenever it holds a customer, because getName is called on it.
     */
    @Override
    public void onSelected() {
        boolean isEditable = ((ServiceActivity) getActivity()).isEditable;
        mCustomerName.setEnabled(isEditable);
        mContactName.setEnabled(isEditable);
        mContactAdd.setEnabled(isEditable);
        ServiceBean serviceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
        if (customerBean == null && serviceBean.getCustomerBean() != null) {
            customerBean = serviceBean.getCustomerBean();
            contactBean = serviceBean.getContactBean();
            mCustomerName.setText(customerBean.getCustomerName());
            mContactName.setText(contactBean.getName());
        }
    }

    @Override
    public void onError(VerificationError error) {
        // The message is anchored to the customer field's view.
        Utils.showSnackBarNotificationError(error.getErrorMessage(), mCustomerName);
    }

    /**
     * getId is called on both the customer and the contact, so this depends on verifyStep having
     * rejected a missing one in editable mode.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (((ServiceActivity) getActivity()).isEditable) {
            ServiceBean serviceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
            serviceBean.setCustomerBean(customerBean);
            serviceBean.setCustomerId(customerBean.getId());
            serviceBean.setContactBean(contactBean);
            serviceBean.setContactId(contactBean.getId());
        }
        // In read-only mode the step advances without writing anything into the bean.
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    }
}
