/*
 * Shows, in a bottom sheet, the DSR drafts that belong to one subordinate. A caller must call
 * setSubordinate before the dialog is shown, because onViewCreated reads the subordinate back from
 * the fragment arguments to build the title and to request the list. The fetched JSON array is
 * turned into DSRBean items and given to DraftAdapter. The adapter calls onItemClick when an
 * item's view button is pressed, which opens ReportStepperActivity read-only and closes the
 * dialog.
 */
package com.zentatra.dsr_client.ui.assignment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.framework.widget.DSRBottomSheetDialogFragment;
import com.zentatra.dsr_client.ui.assignment.bean.Subordinate;
import com.zentatra.dsr_client.ui.draft.adapter.DraftAdapter;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.draft.bean.DSRResponse;
import com.zentatra.dsr_client.ui.draft.interfaces.DraftInterface;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentDraftDialog extends DSRBottomSheetDialogFragment implements DraftInterface {

    private final String TAG = "AssignmentDraftDialog";
    @BindView(R.id.user_message)
    TextView mEmptyMessage;

    @BindView(R.id.recycler_draft)
    RecyclerView draftListView;

    @BindView(R.id.title)
    TextView mTitle;

    private DraftAdapter draftAdapter;
    private ArrayList<DSRBean> arrayList;
    private Subordinate subordinate;

    private View mParent;

    public AssignmentDraftDialog() {
    }

    /**
     * Putting the subordinate into the arguments Bundle, not only into the field, lets it survive
     * the system recreating the fragment, which is why Subordinate has to be Serializable.
     */
    public void setSubordinate(Subordinate subordinate) {
        this.subordinate = subordinate;
        Bundle arguments = new Bundle();
        arguments.putSerializable("subordinate", subordinate);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.assignment_draft_dialog,container,false);
        // Fills the annotated view fields and wires the back button from the inflated layout;
        // mTitle and draftListView stay null until this runs.
        ButterKnife.bind(this,mParent);
        return mParent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with an empty list so the RecyclerView can draw before the network
        // reply arrives, and getData later swaps in the real list.
        draftAdapter = new DraftAdapter(new ArrayList<DSRBean>(),this);
        draftListView.setLayoutManager(new LinearLayoutManager(getContext()));
        draftListView.setAdapter(draftAdapter);

        // requireArguments throws IllegalStateException when setSubordinate was never called, so
        // the dialog cannot open without a subordinate.
        subordinate = (Subordinate) requireArguments().getSerializable("subordinate");
        mTitle.setText(getString(R.string.draft_title, subordinate.getFirstName(), subordinate.getLastName()));

        getData();
    }

    @OnClick(R.id.btn_go_back)
    void close(){
        dismiss();
    }

    private void getData() {
        // Asks the drafts endpoint for the subordinate's drafts, sending its numeric id as a
        // string.
        NetworkService service =
                NetworkAPI.GetAllDraft(String.valueOf(subordinate.getId()),
                        getContext(),
                        "/api/dsr/drafts",
                        false);

        // The handler is set before execute so the reply has somewhere to go. Only an array reply
        // fills the list; an object reply or a failure is just logged.
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.v(TAG, jsonObject.toString());
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                Log.v(TAG, jsonArray.toString());
                DSRResponse response = new DSRResponse(jsonArray);
                arrayList = response.getDsrBeans();
                draftAdapter.setArrayList(arrayList);
                // The empty message follows the raw JSON array length, not the size of the parsed
                // bean list.
                if(jsonArray.length() > 0){
                    mEmptyMessage.setVisibility(View.GONE);
                }else {
                    mEmptyMessage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure() {
                Log.v(TAG, "failed");
            }
        });

        service.execute();
    }

    @Override
    public void onItemClick(DSRBean item) {
        // Opens the chosen draft with editable set to false, so the stepper shows it read-only,
        // then dismisses this sheet without waiting for a result.
        Intent intent = new Intent(getActivity(), ReportStepperActivity.class);
        intent.putExtra("dsr_data", item);
        intent.putExtra("editable", false);
        startActivity(intent);
        dismiss();
    }
}
