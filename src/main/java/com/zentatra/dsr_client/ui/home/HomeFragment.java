/*
 * Home: the dashboard's draft and month counts and today's follow-ups, each of which opens its
 * report, dials its contact or starts a mail to it; and the list of the user's service calls.
 */
package com.zentatra.dsr_client.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.home.adapter.HomeAdapter;
import com.zentatra.dsr_client.ui.home.bean.HomeResponseBean;
import com.zentatra.dsr_client.ui.home.bean.ServiceResponseBean;
import com.zentatra.dsr_client.ui.home.dialog.ServicesDialog;
import com.zentatra.dsr_client.ui.home.interfaces.HomeInterface;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements HomeInterface {

    private static final String TAG = "HomeFragment";
    /**
     * Request code for the report screen; onActivityResult reloads the dashboard only for this
     * code.
     */
    private final int REFRESH_FLAG = 1003;

    /**
     * These views are found in onCreateView and written later by the network callbacks in
     * getDashboard.
     */
    private TextView mDraftCount;
    private TextView mMonthCount;
    private TextView mEmptyMessage;
    private HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mDraftCount = view.findViewById(R.id.txt_draft_count);
        mMonthCount = view.findViewById(R.id.txt_month_count);
        mEmptyMessage = view.findViewById(R.id.user_message);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        adapter = new HomeAdapter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Each tap sends a new request and opens a new dialog when the reply arrives.
        view.findViewById(R.id.btn_services).setOnClickListener(v -> getServices());
        // The dashboard is fetched again every time the view is created, for example after coming
        // back from another tab.
        getDashboard();
        return view;
    }

    private void getDashboard() {
        // Null here if no sign-in ever stored a user id, and it is passed to the request as it is.
        String userId = DataCacheManager.getInstance(getContext()).getData("user_id");
        NetworkService service = NetworkAPI.GetDashboard(userId, getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Draft count, month count and the draft list all come from this one parsed reply.
                HomeResponseBean bean = new HomeResponseBean(response);
                mDraftCount.setText("Drafts: " + bean.getDraftCount());
                mMonthCount.setText("This month: " + bean.getMonthCount());
                adapter.setArrayList(bean.getDraftList());
                // The empty message is shown only when the draft list is empty, whatever the two
                // counts say.
                mEmptyMessage.setVisibility(bean.getDraftList().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(JSONArray response) {
                // An array reply is only logged, and the counts keep their layout text.
                Log.v(TAG, response.toString());
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "failed");
            }
        });
        service.execute();
    }

    private void getServices() {
        NetworkService service = NetworkAPI.GetServices(getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                // The service list is built from the array reply, with the fragment's context also
                // passed in.
                ServiceResponseBean bean = new ServiceResponseBean(response, getContext());
                // The dialog is shown through the child fragment manager, so it belongs to this
                // fragment.
                new ServicesDialog(bean.getServiceList()).show(getChildFragmentManager(), "services");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.v(TAG, response.toString());
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "failed");
            }
        });
        service.execute();
    }

    @Override
    public void onClickDetails(DSRBean item) {
        Intent intent = new Intent(getActivity(), ReportStepperActivity.class);
        // The report opens editable with the tapped draft, and a saved report comes back through
        // onActivityResult.
        intent.putExtra("dsr_data", item);
        intent.putExtra("editable", true);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult and not only to the activity.
        startActivityForResult(intent, REFRESH_FLAG);
    }

    @Override
    public void onClickContact(String phone) {
        // ACTION_DIAL only fills the dialer with the number and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void onClickEmail(String email) {
        // A mailto URI with ACTION_SENDTO lets only e-mail apps offer to handle it.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; backing out of the report leaves the dashboard as it was.
        if (requestCode == REFRESH_FLAG && resultCode == Activity.RESULT_OK) {
            getDashboard();
        }
    }
}
