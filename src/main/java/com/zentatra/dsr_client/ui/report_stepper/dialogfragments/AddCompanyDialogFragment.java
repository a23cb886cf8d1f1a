/*
 * Bottom sheet form that creates a customer on the server and hands the server's reply to a
 * SearchInterface listener. The customer name is the only required field; every other field is
 * read through getValue, which puts "0" in place of blank input. The save and done buttons both
 * run saveCustomer, which builds a NetworkAPI.CreateCustomer request, sets its handler and then
 * executes it. On a JSONObject reply the listener receives it through searchItemSelected and the
 * sheet dismisses itself.
 */
package com.zentatra.dsr_client.ui.report_stepper.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.framework.widget.DSRBottomSheetDialogFragment;
import com.zentatra.dsr_client.ui.report.bottomsheetdialog.SearchInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCompanyDialogFragment extends DSRBottomSheetDialogFragment {

    private View mParentView;
    /**
     * Injected by ButterKnife.bind in onCreateView; these are null before that call and after
     * unbind.
     */
    @BindView(R.id.customer_name) EditText mCustomerName;
    @BindView(R.id.email_id) EditText mEmailId;
    @BindView(R.id.phone1) EditText mPhone1;
    @BindView(R.id.phone2) EditText mPhone2;
    @BindView(R.id.address_line1) EditText mAddress1;
    @BindView(R.id.address_line2) EditText mAddress2;
    @BindView(R.id.state) EditText mState;
    @BindView(R.id.city) EditText mCity;
    @BindView(R.id.pincode) EditText mPincode;
    @BindView(R.id.gst_number) EditText mGSTNumber;
    @BindView(R.id.pan_number) EditText mPanNumber;

    /**
     * Optional; when it is unset, a successful save still dismisses the sheet but the reply goes
     * nowhere.
     */
    private SearchInterface listener;

    public void setListener(SearchInterface listener) {this.listener = listener;}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mParentView = inflater.inflate(R.layout.fragment_add_company_dialog, container, false);
        ButterKnife.bind(this,this.mParentView);
        return this.mParentView;
    }

    @OnClick(R.id.btn_go_back)
    void close() {
        this.dismiss();
    }

    @OnClick(R.id.save_customer_details)
    void actionSaveCustomer() {
        saveCustomer();
    }

    @OnClick(R.id.btn_done)
    void actionDone() {
        saveCustomer();
    }

    /**
     * The name is trimmed first, so input of only spaces counts as empty and stops the save with a
     * snackbar before any request is built.
     */
    private void saveCustomer() {
        String customerName =  this.mCustomerName.getText().toString().trim();
        if (TextUtils.isEmpty(customerName)) {
            Utils.showSnackBarNotificationError("Enter a customer name", this.mParentView);
            return;
        }

        String customerEmail = getValue(this.mEmailId);
        String phone1 = getValue(this.mPhone1);
        String phone2 = getValue(this.mPhone2);
        String addressLine1 = getValue(this.mAddress1);
        String addressLine2 = getValue(this.mAddress2);
        String gstNumber = getValue(this.mGSTNumber);
        String panNumber = getValue(this.mPanNumber);
        String city = getValue(this.mCity);
        String state = getValue(this.mState);
        String pincode = getValue(this.mPincode);

        NetworkService service = NetworkAPI.CreateCustomer(customerName, state, city, pincode, phone1,
                phone2, addressLine1, addressLine2, gstNumber, panNumber, customerEmail, getContext(), false);
        // Set before execute so the response has a handler to reach.
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // The server's JSON reply goes to the listener through searchItemSelected before
                // the sheet closes.
                if (listener != null) {
                    listener.searchItemSelected(json);
                }
                dismiss();
            }

            @Override
            public void onSuccess(JSONArray json) {

            }

            @Override
            public void onFailure() {
            }
        });
        service.execute();
    }

    // Empty optional fields are sent as "0"
    private String getValue(EditText editText) {
        String value = editText.getText().toString().trim();
        // A field holding only spaces trims to "" and is replaced, so the request gets "0" rather
        // than an empty value.
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        return value;
    }
}
