/*
 * Hosts the steps of a service call in a StepperLayout. They share serviceModel and read
 * isEditable. A call opened from the list comes as the "service_data" extra with "editable" false;
 * a new call starts empty, for the signed-in user. Completing the last step closes the screen.
 */
package com.zentatra.dsr_client.ui.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;
import com.zentatra.dsr_client.ui.service.fragment.ServiceS1Fragment;
import com.zentatra.dsr_client.ui.service.fragment.ServiceS2Fragment;
import com.zentatra.dsr_client.ui.service.fragment.ServiceS3Fragment;
import com.zentatra.dsr_client.ui.service.fragment.ServiceS4Fragment;

/**
 * Each step fragment reaches this activity's public fields, so their names and types are shared
 * with every step.
 */
public class ServiceActivity extends AppCompatActivity implements StepperLayout.StepperListener {

    public ServiceModel serviceModel = new ServiceModel();
    /**
     * Stays true for a new call. An opened call takes the "editable" extra, which defaults to
     * false when absent.
     */
    public boolean isEditable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_stepper);

        // getExtras is null when the intent carries no extras at all, so it is checked before
        // looking for the key.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("service_data")) {
            serviceModel.setServiceBean((ServiceBean) getIntent().getSerializableExtra("service_data"));
            isEditable = getIntent().getBooleanExtra("editable", false);
        } else {
            // A new call is stamped with the stored user id, which is null if no sign-in ever
            // stored it.
            serviceModel.getServiceBean().setUserId(DataCacheManager.getInstance(this).getData("user_id"));
        }

        StepperLayout stepperLayout = findViewById(R.id.stepperLayout);
        // Steps are created through the activity's fragment manager. The activity listens for
        // completion and errors.
        stepperLayout.setAdapter(new ServiceStepAdapter(getSupportFragmentManager(), this));
        stepperLayout.setListener(this);
    }

    @Override
    public void onCompleted(View completeButton) {
        // Finishing returns to the screen that opened this one.
        finish();
    }

    @Override
    public void onError(VerificationError verificationError) {
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
    }

    static class ServiceStepAdapter extends AbstractFragmentStepAdapter {

        ServiceStepAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        @Override
        public Step createStep(int position) {
            // Position 3, and any higher position, gives the fourth step.
            switch (position) {
                case 0:
                    return new ServiceS1Fragment();
                case 1:
                    return new ServiceS2Fragment();
                case 2:
                    return new ServiceS3Fragment();
                default:
                    return new ServiceS4Fragment();
            }
        }

        @Override
        public int getCount() {
            // Must match the four cases in createStep. A larger count would make every extra step
            // another ServiceS4Fragment.
            return 4;
        }
    }
}
