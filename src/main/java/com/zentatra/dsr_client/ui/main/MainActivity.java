/*
 * The main screen after sign-in: a row of buttons over a fragment container. Home, new report,
 * my drafts, this month's reports, promo content and team show here; general call, new service
 * call and the service form open their own screens.
 */
package com.zentatra.dsr_client.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.assignment.AssignmentFragment;
import com.zentatra.dsr_client.ui.draft.MyDraftFragment;
import com.zentatra.dsr_client.ui.dsr_dashboard.DSRDashboardFragment;
import com.zentatra.dsr_client.ui.general_calls.GeneralCallActivity;
import com.zentatra.dsr_client.ui.home.HomeFragment;
import com.zentatra.dsr_client.ui.promo.PromoContentFragment;
import com.zentatra.dsr_client.ui.service.ServiceActivity;
import com.zentatra.dsr_client.ui.service_new.JServiceActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the fragment that was showing, so Home is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }

        // Each tap creates a new fragment instance even if the same screen is already showing,
        // which reloads its data.
        findViewById(R.id.nav_home).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.nav_new_report).setOnClickListener(v -> show(new DSRDashboardFragment()));
        findViewById(R.id.nav_drafts).setOnClickListener(v -> show(new MyDraftFragment()));
        // Opens the same MyDraftFragment class as the drafts button, but with show_month_draft set
        // to true. The drafts button passes no arguments.
        findViewById(R.id.nav_month).setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("show_month_draft", true);
            Fragment fragment = new MyDraftFragment();
            fragment.setArguments(arguments);
            show(fragment);
        });
        findViewById(R.id.nav_promo).setOnClickListener(v -> show(new PromoContentFragment()));
        findViewById(R.id.nav_team).setOnClickListener(v -> show(new AssignmentFragment()));
        // These three buttons open their own activities on top, and the fragment in the container
        // stays as it was.
        findViewById(R.id.nav_general_call).setOnClickListener(v -> startActivity(new Intent(this, GeneralCallActivity.class)));
        findViewById(R.id.nav_service_call).setOnClickListener(v -> startActivity(new Intent(this, ServiceActivity.class)));
        findViewById(R.id.nav_service_form).setOnClickListener(v -> startActivity(new Intent(this, JServiceActivity.class)));
    }

    private void show(Fragment fragment) {
        // Replace removes whatever fragment is in the container. The transaction is not added to
        // the back stack, so Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
