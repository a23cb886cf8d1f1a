/*
 * Bottom sheet form that adds a contact person for a customer and returns the saved record to a
 * SearchInterface listener. All four fields are required and are checked in order, so only the
 * first empty one is reported. The customer id must be given through setCustomerId before saving,
 * since saveContact passes it straight into NetworkAPI.CreateContact. A JSONObject reply is
 * forwarded through saveVisitedPerson and closes the sheet, while a failure keeps it open with an
 * error snackbar.
 */
package com.zentatra.dsr_client.ui.report_stepper.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class AddVisitedPersonDetailsFragment extends DSRBottomSheetDialogFragment {

    private View mParentView;
    /**
     * Unset until setCustomerId is called; saveContact sends whatever value it holds at that
     * moment.
     */
    private String customerId;

    @BindView(R.id.input_person_name) EditText mName;
    @BindView(R.id.input_person_designation) EditText mDesignation;
    @BindView(R.id.input_contact_number) EditText mNumber;
    @BindView(R.id.input_email_id) EditText mEmail;

    private final String TAG = "AddVisitedPersonDetails";
    private SearchInterface listener;

    public void setCustomerId(String id) {
        this.customerId = id;
    }
    public void setListener(SearchInterface listener) {this.listener = listener;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mParentView = inflater.inflate(R.layout.fragment_add_visited_person_details, container, false);
        ButterKnife.bind(this,this.mParentView);
        return this.mParentView;
    }

    @OnClick(R.id.btn_go_back)
    void close() {
        this.dismiss();
    }

    @OnClick(R.id.btn_save)
    void saveContact() {
        // All four values are trimmed before the checks, so whitespace-only input counts as empty.
        String name = this.mName.getText().toString().trim();
        String designation = this.mDesignation.getText().toString().trim();
        String number = this.mNumber.getText().toString().trim();
        String email = this.mEmail.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            Utils.showSnackBarNotificationError("Enter contact person name", this.mParentView);
            return;
        }

        if (TextUtils.isEmpty(designation)) {
            Utils.showSnackBarNotificationError("Enter contact person designation", this.mParentView);
            return;
        }

        if (TextUtils.isEmpty(number)) {
            Utils.showSnackBarNotificationError("Enter contact person number", this.mParentView);
            return;
        }

        if (TextUtils.isEmpty(email)) {
            Utils.showSnackBarNotificationError("Enter contact person email", this.mParentView);
            return;
        }

        NetworkService service = NetworkAPI.CreateContact(this.customerId, name, designation, number, email, getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.v(TAG, json.toString());
                // Without a listener the sheet still dismisses and the saved contact is only
                // logged.
                if (listener != null) {
                    listener.saveVisitedPerson(json);
                }
                dismiss();
            }

            @Override
            public void onSuccess(JSONArray json) {
                Log.v(TAG, json.toString());
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "Failed");
                Utils.showSnackBarNotificationError("There was an error submitting your request. Please try again later or contact admin", mParentView);
            }
        });
        service.execute();
    }
}
