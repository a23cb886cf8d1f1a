/*
 * Collects a required free-text discussion point, stored as the observation in the activity's
 * shared service bean. verifyStep blocks Next while the text is blank, onNextClicked writes the
 * text into the bean, and onSelected copies any saved text back into the field and disables it
 * when the activity is not editable.
 */
package com.zentatra.dsr_client.ui.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public class ServiceS3Fragment extends Fragment implements Step, BlockingStep {
    @BindView(R.id.suggestion)
    EditText mSuggestion;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view =  inflater.inflate(R.layout.fragment_service_s3, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Stored as typed, untrimmed, although verifyStep checks the trimmed text.
        String suggestion = mSuggestion.getText().toString();
        ServiceBean mServiceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
        mServiceBean.setObservation(suggestion);
        ((ServiceActivity) getActivity()).serviceModel.setServiceBean(mServiceBean);
        callback.goToNextStep();
    }


    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back does not save the text into the bean.
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public VerificationError verifyStep() {

        // Trimming makes text of only spaces count as empty.
        if (mSuggestion.getText().toString().trim().isEmpty()) {
            return new VerificationError("Please enter discussion point for reference");
        }

        return null;
    }

    @Override
    public void onSelected() {

        ServiceBean mServiceBean = ((ServiceActivity) getActivity()).serviceModel.getServiceBean();
        // Only non-empty saved text replaces the field, and the cursor is placed after it.
        if(mServiceBean.getObservation() != null && !mServiceBean.getObservation().isEmpty()){
            String suggestion = mServiceBean.getObservation();
            mSuggestion.setText(suggestion);
            mSuggestion.setSelection(mServiceBean.getObservation().length());
        }

        boolean isEditable = ((ServiceActivity) getActivity()).isEditable;
        // The field is only ever disabled here, never enabled again.
        if(!isEditable){
            mSuggestion.setEnabled(false);
        }


    }

    @Override
    public void onError(VerificationError error) {
        // The error snackbar is anchored to the text field.
        Utils.showSnackBarNotificationError(error.getErrorMessage(), mSuggestion);
    }
}
