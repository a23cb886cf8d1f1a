/*
 * Third step of the report stepper, which collects the payment mode and, for spinner position 0,
 * the bank name, cheque number, cheque amount, TDS amount and cheque date. The spinner's listener
 * shows the cheque card at position 0 and hides it at any other position. onSelected loads the
 * shared stepperDataBean into the views, then picks position 1 when the stored payment type is
 * "Online" and position 0 otherwise. onNextClicked writes the cheque fields back only for position
 * 0, stores empty strings for any other mode, and saves the spinner's item text as the payment
 * type. The date view opens a picker that writes the formatted date back into it.
 */
package com.zentatra.dsr_client.ui.report_stepper;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Step3Fragment extends Fragment implements Step, BlockingStep {

    @BindView(R.id.select_type_payment)
    Spinner mPaymentMode;

    @BindView(R.id.input_bank_name)
    EditText mBankName;

    @BindView(R.id.input_cheque_number)
    EditText mCheckNumber;

    @BindView(R.id.input_cheque_amount)
    EditText mCheckAmount;

    @BindView(R.id.input_tds_amount)
    EditText mTDSAmount;

    @BindView(R.id.cheque_date)
    TextView mCheckDate;

    @BindView(R.id.check_container)
    CardView mCheckContainer;

    private View mParentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_step3, container, false);
        mParentView.setOnTouchListener(null);
        ButterKnife.bind(this, mParentView);
        return mParentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // INVISIBLE hides the cheque card but keeps its space in the layout, so the page does not
        // shift when the mode changes.
        mPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) mCheckContainer.setVisibility(View.VISIBLE);
                else mCheckContainer.setVisibility(View.INVISIBLE);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onSelected() {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // When the activity is not editable, the spinner, all inputs and the date view are
        // disabled.
        boolean editable = ((ReportStepperActivity) getActivity()).editable;
        mPaymentMode.setEnabled(editable);
        mBankName.setEnabled(editable);
        mCheckNumber.setEnabled(editable);
        mCheckAmount.setEnabled(editable);
        mTDSAmount.setEnabled(editable);
        mCheckDate.setEnabled(editable);

        StepperDataBean stepperDataBean = ((ReportStepperActivity) getActivity()).stepperDataBean;

        // The bean's payment mode sets a first position, which the payment type check below then
        // replaces.
        mPaymentMode.setSelection(stepperDataBean.getPaymentMode());

        if (stepperDataBean != null) {
            mBankName.setText(stepperDataBean.getBankName());
            mCheckNumber.setText(stepperDataBean.getCheckNumber());
            mCheckAmount.setText(stepperDataBean.getChequeAmount());
            mTDSAmount.setText(stepperDataBean.getTdsAmount());
            mCheckDate.setText(stepperDataBean.getPaymentDate());

            // The card is shown here unconditionally, and the payment type check below sets its
            // final visibility.
            mCheckContainer.setVisibility(View.VISIBLE);

            // With no stored date the view is empty, so a hint prompts the user to pick one.
            if (mCheckDate.getText().toString().equals("")) mCheckDate.setHint("Select check date");
        }

        // A null payment type, or any value other than "Online", falls through to the cheque
        // layout at position 0.
        if (stepperDataBean != null && stepperDataBean.getPaymentType() != null && stepperDataBean.getPaymentType().equals("Online")) {
            mPaymentMode.setSelection(1);
            mCheckContainer.setVisibility(View.INVISIBLE);
        } else {
            mPaymentMode.setSelection(0);
            mCheckContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

        if (((ReportStepperActivity) getActivity()).editable) {
            // These empty defaults mean a non-cheque mode clears any cheque values stored earlier
            // in the bean.
            String bank = "";
            String number = "";
            String amount = "";
            String tds = "";
            String date = "";

            // Position 0 is the cheque mode; only that mode reads the visible input fields.
            if (mPaymentMode.getSelectedItemPosition() == 0) {
                bank = mBankName.getText().toString().trim();
                number = mCheckNumber.getText().toString().trim();
                amount = mCheckAmount.getText().toString().trim();
                tds = mTDSAmount.getText().toString().trim();
                date = mCheckDate.getText().toString().trim();
            }

            ((ReportStepperActivity) getActivity()).stepperDataBean.setBankName(bank);
            ((ReportStepperActivity) getActivity()).stepperDataBean.setCheckNumber(number);
            ((ReportStepperActivity) getActivity()).stepperDataBean.setChequeAmount(amount);
            ((ReportStepperActivity) getActivity()).stepperDataBean.setTdsAmount(tds);
            ((ReportStepperActivity) getActivity()).stepperDataBean.setPaymentDate(date);
            ((ReportStepperActivity) getActivity()).stepperDataBean.setPaymentType(mPaymentMode.getSelectedItem().toString());
        }

        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @OnClick(R.id.cheque_date)
    void selectDate() {
        // The picker opens on today's date, not on the date already in the view.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int _year, int _month, int _day) {

                        // Starts from the current instant and replaces only day, month and year;
                        // the time of day is not shown by the format below.
                        Calendar cal = Calendar.getInstance();

                        cal.set(Calendar.DAY_OF_MONTH, _day);
                        cal.set(Calendar.MONTH, _month);
                        cal.set(Calendar.YEAR, _year);

                        Date date = cal.getTime();

                        // The pattern gives a two-digit day, a short month name in the default
                        // locale, a comma and a four-digit year; onSelected later shows this text
                        // as it is.
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
                        String formattedDate = format.format(date);

                        mCheckDate.setText(formattedDate);
                    }
                }, year, month, day);
        datePickerDialog.show();
    }
}
