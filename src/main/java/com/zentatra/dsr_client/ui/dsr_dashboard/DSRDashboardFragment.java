/*
 * Dashboard screen whose only action, the new-report button, opens ReportStepperActivity. The
 * layout is inflated once in onCreateView, and ButterKnife then attaches the button's click
 * handler to that inflated view.
 */
package com.zentatra.dsr_client.ui.dsr_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;

public class DSRDashboardFragment extends Fragment {

    private View mParentView;

    public DSRDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mParentView = inflater.inflate(R.layout.fragment_d_s_r_dashbord, container, false);
        // Binding has to come after inflation because it looks up btn_new_report inside
        // mParentView. Without this call the button has no click handler.
        ButterKnife.bind(this, mParentView);

        return mParentView;
    }

    @OnClick(R.id.btn_new_report)
    void actionNewReport() {
        // Opens the report stepper as a new activity on top of the host activity.
        startActivity(new Intent(getActivity(), ReportStepperActivity.class));
    }
}
