/*
 * Form for recording a general call: a customer, one of its contact persons, an observation, a
 * lead status and a next-visit date, sent to the server as JSON. Choosing a customer through the
 * search dialog resets the chosen contact, empties contactList and starts an asynchronous fetch
 * that fills it. The contact is then picked from that list or added through a dialog, which also
 * appends the new contact to the list. The date buttons only write formatted text into
 * mSelectedDate.
 * saveGeneralCall reads customerBean, contactBean and that text, checks them in order, serializes
 * a GeneralCallBean with Gson and posts it. On success it clears the selections.
 */
package com.zentatra.dsr_client.ui.general_calls;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.draft.bean.ContactBean;
import com.zentatra.dsr_client.ui.draft.bean.CustomerBean;
import com.zentatra.dsr_client.ui.general_calls.bean.GeneralCallBean;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchCustomerDialog;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchInterface;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.AddCompanyDialogFragment;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.AddVisitedPersonDetailsFragment;
import com.zentatra.dsr_client.ui.service.dialog.ContactDialog;
import com.zentatra.dsr_client.ui.service.interfaces.ServiceInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralCallActivity extends AppCompatActivity implements SearchInterface, ServiceInterface {

    @BindView(R.id.select_company)
    TextView mCompanyName;
    @BindView(R.id.add_company)
    ImageButton mAddButton;
    @BindView(R.id.select_contact_person)
    TextView mContactPersonName;
    @BindView(R.id.btn_contact_person)
    ImageButton mContactPerson;
    @BindView(R.id.observation)
    EditText mObservation;
    @BindView(R.id.lead_status)
    Spinner mLeadStatus;
    @BindView(R.id.txt_date)
    TextView mSelectedDate;

    /**
     * Customer chosen in the search dialog. It stays null until a customer is picked and becomes
     * null again after a successful submit. Both the contact actions and submit refuse to run
     * while it is null.
     */
    private CustomerBean customerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_call);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.select_company)
    void actionSelectCompany() {
        SearchCustomerDialog searchCustomerDialog = new SearchCustomerDialog();
        searchCustomerDialog.setListener(this);
        searchCustomerDialog.show(getSupportFragmentManager(), searchCustomerDialog.getTag());
    }

    @OnClick(R.id.select_contact_person)
    void actionSelectContact() {
        // Contacts belong to a customer, so nothing can be chosen before a customer is selected.
        if (customerBean == null) {
            Utils.showSnackBarNotificationError("Please select a customer", mCompanyName);
            return;
        }
        // contactList is filled by the asynchronous fetch in getContactDetails. If that fetch has
        // not returned yet, or the customer has no contacts, the user sees this message instead of
        // an empty dialog.
        if (contactList == null || contactList.size() == 0) {
            Utils.showSnackBarNotificationError("No contacts found. Please add new contact", mCompanyName);
            return;
        }
        ContactDialog contactDialog = new ContactDialog();
        contactDialog.setContactList(contactList);
        contactDialog.setListener(this);
        contactDialog.show(getSupportFragmentManager(), contactDialog.getTag());
    }

    @OnClick(R.id.btn_submit)
    void saveGeneralCall() {
        // An empty label counts as "no date picked". Only the date buttons below put text into it.
        String dateOfVisit = mSelectedDate.getText().toString();
        // The checks run in this order, so only the first missing item is reported: customer, then
        // contact, then date.
        if (customerBean == null) {
            Utils.showSnackBarNotificationError("Please select a customer", mAddButton);
            return;
        }
        if (contactBean == null) {
            Utils.showSnackBarNotificationError("Please select a contact person", mAddButton);
            return;
        }
        if (dateOfVisit.isEmpty()) {
            Utils.showSnackBarNotificationError("Please select next visit date", mAddButton);
            return;
        }

        // The user id is read from DataCacheManager's cache and sent along with the form.
        String user = DataCacheManager.getInstance(this).getData("user_id");

        GeneralCallBean generalCallBean = new GeneralCallBean();
        generalCallBean.setContactPerson(contactBean);
        generalCallBean.setCustomer(customerBean);
        generalCallBean.setObservation(mObservation.getText().toString());
        generalCallBean.setDateOfVisit(dateOfVisit);
        generalCallBean.setLeadStatus(mLeadStatus.getSelectedItem().toString());
        generalCallBean.setUser_id(user);
        String formData = new Gson().toJson(generalCallBean);
        Log.v("FormData", formData);
        NetworkService generalCall = NetworkAPI.CreateGeneralCall(formData, this, false);
        // Only the JSONObject success callback acts. A success delivered as an array leaves the
        // form as it is.
        generalCall.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Clearing customerBean and contactBean means a second submit is rejected until a
                // new customer and contact are chosen. The date text and the lead status selection
                // are not reset.
                customerBean = null;
                contactBean = null;
                mObservation.setText("");
                mCompanyName.setText("");
                mContactPersonName.setText("");
                // The form stays open after success; the activity closes only when the snackbar's
                // button is tapped.
                Utils.showSnackBarNotificationGreenWithButton("General Call Details Uploaded Successfully",
                        mObservation, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
            }

            @Override
            public void onFailure() {
                // On failure every field keeps its value, so the user can retry the submit
                // unchanged.
                Utils.showSnackBarNotificationError("There was an error submitting your request. Please try again later or contact admin", mContactPerson);
            }
        });
        generalCall.execute_json();
    }

    @Override
    public void searchItemSelected(JSONObject customer) {
        // The customer is parsed from the JSON object the search dialog passes back.
        customerBean = new CustomerBean(customer);
        // A contact picked for the previous customer no longer applies, nor do its contacts
        contactBean = null;
        contactList = null;
        mCompanyName.setText(customerBean.getCustomerName());
        mContactPersonName.setText(getString(R.string.tap_to_select_contact_person));
        // The fetch is asynchronous. Until it answers, contactList holds only the contacts added
        // here for this customer, or null.
        getContactDetails(customerBean.getId());
    }

    @OnClick(R.id.btn_contact_person)
    void actionAddContactPerson() {
        if (customerBean == null) {
            Utils.showSnackBarNotificationError("Please select customer first", mCompanyName);
            return;
        }
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // button then does nothing visible.
        try {
            AddVisitedPersonDetailsFragment addVisitedPersonDetailsFragment = new AddVisitedPersonDetailsFragment();
            addVisitedPersonDetailsFragment.setCustomerId(customerBean.getId());
            addVisitedPersonDetailsFragment.setListener(this);
            addVisitedPersonDetailsFragment.show(getSupportFragmentManager(), addVisitedPersonDetailsFragment.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add_company)
    void actionAddCompany() {

        // The add-company dialog gets this activity as its listener, the same as the search
        // dialog.
        AddCompanyDialogFragment addCompanyDialogFragment = new AddCompanyDialogFragment();
        addCompanyDialogFragment.setListener(this);
        addCompanyDialogFragment.show(getSupportFragmentManager(), addCompanyDialogFragment.getTag());
    }

    /**
     * Contacts offered by ContactDialog: the server list for the current customer plus any
     * contacts added in this screen. It is emptied when the customer changes, and a fetch response
     * for the current customer replaces the whole list.
     */
    private ArrayList<ContactBean> contactList;
    /**
     * Contact sent with the form. It is null until chosen, and is reset when the customer changes
     * or after a successful submit.
     */
    private ContactBean contactBean;

    @Override
    public void saveVisitedPerson(JSONObject contact) {
        contactBean = new ContactBean(contact);
        mContactPersonName.setText(contactBean.getName());
        // The list can still be null if the contact fetch has not answered yet. The new contact is
        // added so it can be picked again from ContactDialog.
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        contactList.add(contactBean);
    }

    @Override
    public void onSelectContact(ContactBean contactBean) {
        this.contactBean = contactBean;
        mContactPersonName.setText(contactBean.getName());
    }

    /**
     * Loads the contacts of customerId into contactList. Nothing is shown on the screen until the
     * user opens the contact dialog, unless the fetch fails.
     */
    private void getContactDetails(final String customerId) {
        Log.v("customerId", customerId);
        NetworkService contactDetails = NetworkAPI.ContactList(customerId, this, true);
        contactDetails.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // The answer for a customer picked before the current one is dropped
                if (customerBean == null || !customerId.equals(customerBean.getId())) return;
                try {
                    // A response without a "contacts" array throws here, before contactList is
                    // replaced, so the old list is kept. If an entry fails to parse mid-loop, the
                    // list keeps only the entries read before it.
                    JSONArray contacts = response.getJSONArray("contacts");
                    contactList = new ArrayList<>();
                    for (int i = 0; i < contacts.length(); i++) {
                        ContactBean contactBean = new ContactBean(contacts.getJSONObject(i));
                        contactList.add(contactBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Utils.showSnackBarNotificationError("There was an error loading the contacts. Please try again later or contact admin", mCompanyName);
            }
        });
        contactDetails.execute();
    }

    ///NEXT VISIT DETAILS
    @OnClick(R.id.btn_next_week)
    void dateSelectionNextWeek() {
        // Counts from the current moment. Adding 7 to DATE carries over into the next month or
        // year when needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        Date date = c.getTime();
        // The pattern gives a two-digit day, a short month name and a four-digit year, for example
        // "05 Mar, " followed by the year. Day 5 prints as "05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
        String reportDate = sdf.format(date);
        mSelectedDate.setText(reportDate);
    }

    @OnClick(R.id.btn_next_month)
    void dateSelectionNextMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar clamps the day to the target month's length. From the 31st, adding one month to
        // reach a 30-day month lands on the 30th.
        c.add(Calendar.MONTH, 1);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
        String reportDate = sdf.format(date);
        mSelectedDate.setText(reportDate);
    }

    @OnClick(R.id.btn_next_quarter)
    void dateSelectionNextQuarter() {
        Calendar c = Calendar.getInstance();
        // Three months ahead, with the same clamping of the day as the one-month button.
        c.add(Calendar.MONTH, 3);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
        String reportDate = sdf.format(date);
        mSelectedDate.setText(reportDate);
    }

    @OnClick(R.id.btn_next_year)
    void dateSelectionNextYear() {
        Calendar c = Calendar.getInstance();
        // From 29 February, one year later gives 28 February, because Calendar clamps the day.
        c.add(Calendar.YEAR, 1);
        Date nextYear = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
        String reportDate = sdf.format(nextYear);
        mSelectedDate.setText(reportDate);
    }

    @OnClick(R.id.btn_specific)
    void dateSelectionSpecific() {
        showDatePicker();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current time and then replaces day, month and year with the
                // picked values. monthOfYear is zero-based like Calendar.MONTH, so it is passed
                // through unchanged.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DATE, dayOfMonth);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.YEAR, year);
                Date date = c.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                String reportDate = sdf.format(date);
                mSelectedDate.setText(reportDate);
            }
        };
        // The picker opens on today's date.
        new DatePickerDialog(this,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
