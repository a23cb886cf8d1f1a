/*
 * Second step of the report stepper, where the user picks services and enters GST and PAN numbers,
 * with the list and its totals shown below. Each time the step is shown, onSelected reads the
 * activity's shared stepperDataBean into the views and sets formTag from the bean's form type.
 * Tapping the selection view opens ProductDialogFragment with that tag and the current array, and
 * the dialog reports back through onServiceSelected, which stores the array and its three totals
 * in the bean and refreshes the views. onNextClicked writes the typed GST and PAN back to the bean
 * only when the activity is editable.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.ui.report_stepper.adapters.SelectedProductAdapter;
import com.zentatra.dsr_client.ui.report_stepper.dialogfragments.ProductDialogFragment;
import com.zentatra.dsr_client.ui.report_stepper.interfaces.ServiceInterface;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import org.json.JSONArray;

public class Step2Fragment extends Fragment implements Step, BlockingStep, ServiceInterface {

    @BindView(R.id.input_gst_number)
    EditText mGSTNumber;

    @BindView(R.id.input_pan_number)
    EditText mPANNumber;

    @BindView(R.id.txt_total_value)
    TextView mTotalValue;

    @BindView(R.id.txt_gst_value)
    TextView mGSTValue;

    @BindView(R.id.txt_net_value)
    TextView mNetValue;

    @BindView(R.id.empty_product)
    TextView mEmptyMessage;

    @BindView(R.id.product_selection)
    TextView mProductSelection;

    @BindView(R.id.service_recycler)
    RecyclerView mProductListView;

    /**
     * Set by onSelected and handed to the product dialog; it is null until onSelected first runs,
     * and a form type other than 0, 1 or 2 leaves its previous value in place.
     */
    private String formTag;

    /**
     * Holds the JSONArray shown in the list; its item count decides verifyStep, and its array is
     * handed to the dialog as the current selection.
     */
    private SelectedProductAdapter adapter;

    /**
     * Kept so onError has a view to anchor its snackbar to.
     */
    private View mParentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mParentView = inflater.inflate(R.layout.fragment_step2, container, false);
        mParentView.setOnTouchListener(null);
        // Fills every @BindView field and wires the selection click; the fields are null before
        // this runs.
        ButterKnife.bind(this, mParentView);
        return mParentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Starts with an empty array so the list can render before onSelected loads the bean's
        // products.
        adapter = new SelectedProductAdapter(new JSONArray());
        mProductListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProductListView.setAdapter(adapter);
    }

    @OnClick(R.id.product_selection)
    void selectProduct() {
        // The dialog gets formTag, this fragment as its listener and the array now shown, so the
        // result of the dialog arrives in onServiceSelected.
        FragmentManager fm = getParentFragmentManager();
        ProductDialogFragment alertDialog = new ProductDialogFragment();

        alertDialog.setFormType(formTag);
        alertDialog.setListener(this);
        alertDialog.setServiceArray(adapter.getArray());
        // getTag on a fragment that has not been added yet returns null, so the dialog is shown
        // without a tag.
        alertDialog.show(fm, alertDialog.getTag());
    }

    @Override
    public void onSelected() {

        // When the activity is not editable, both inputs and the product picker are disabled, so
        // the step is read-only.
        boolean editable = ((ReportStepperActivity) getActivity()).editable;
        mPANNumber.setEnabled(editable);
        mGSTNumber.setEnabled(editable);
        mProductSelection.setEnabled(editable);

        // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        StepperDataBean stepperDataBean = ((ReportStepperActivity) getActivity()).stepperDataBean;

        JSONArray array = stepperDataBean.getProductsArray();

        // A null array leaves the list, the empty message and the totals as they were.
        if (array != null) {
            adapter.setArray(array);

            // For example, an array of 3 items hides the empty message, while an empty array shows
            // it.
            if (array.length() > 0) mEmptyMessage.setVisibility(View.GONE);
            else mEmptyMessage.setVisibility(View.VISIBLE);

            // The totals are floats, so a value such as 1500f reaches currencyFormat as the string
            // "1500.0".
            mTotalValue.setText(Utils.currencyFormat(String.valueOf(stepperDataBean.getServiceValue())));
            mNetValue.setText(Utils.currencyFormat(String.valueOf(stepperDataBean.getServiceNetTotal())));
            mGSTValue.setText(Utils.currencyFormat(String.valueOf(stepperDataBean.getServiceGSTValue())));
        }

        int type = stepperDataBean.getFormType();

        // Form type 0 maps to "mid", 1 to "mahatech" and 2 to "gid".
        if (type == 0) formTag = "mid";
        else if (type == 1) formTag = "mahatech";
        else if (type == 2) formTag = "gid";

        mGSTNumber.setText(stepperDataBean.getGstNumber());
        mPANNumber.setText(stepperDataBean.getPanNumber());
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

        // Only an editable report saves its fields, trimmed of surrounding spaces; a read-only
        // report leaves the bean as it is.
        if (((ReportStepperActivity) getActivity()).editable) {
            ((ReportStepperActivity) getActivity()).stepperDataBean.setGstNumber(mGSTNumber.getText().toString().trim());
            ((ReportStepperActivity) getActivity()).stepperDataBean.setPanNumber(mPANNumber.getText().toString().trim());
        }

        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back does not save GST or PAN edits to the bean.
        callback.goToPrevStep();
    }

    @Override
    public VerificationError verifyStep() {

        // An empty selection blocks Next only when the report is editable; a read-only report with
        // no items passes.
        if (((ReportStepperActivity) getActivity()).editable)
            if (adapter.getItemCount() == 0) return new VerificationError("Please select some services");

        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
        Utils.showSnackBarNotificationError(error.getErrorMessage(), mParentView);
    }

    /**
     * The dialog calls this with its result; storing the values in the bean first means a later
     * onSelected shows the same array and totals.
     */
    @Override
    public void onServiceSelected(JSONArray array, float value, float gstValue, float netValue) {
        ((ReportStepperActivity) getActivity()).stepperDataBean.setProductsArray(array);
        ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceGSTValue(gstValue);
        ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceNetTotal(netValue);
        ((ReportStepperActivity) getActivity()).stepperDataBean.setServiceValue(value);

        adapter.setArray(array);

        if (array.length() > 0) mEmptyMessage.setVisibility(View.GONE);
        else mEmptyMessage.setVisibility(View.VISIBLE);

        mTotalValue.setText(Utils.currencyFormat(String.valueOf(value)));
        mNetValue.setText(Utils.currencyFormat(String.valueOf(netValue)));
        mGSTValue.setText(Utils.currencyFormat(String.valueOf(gstValue)));
    }
}
