/*
 * Lists the signed-in user's DSR reports in a searchable list and lets the user open one for
 * editing. onViewCreated sets up the adapter and search box, then loads the list, and each
 * keystroke filters the adapter without a new request. Tapping an item starts
 * ReportStepperActivity for a result, and an OK result runs getData again so that edits appear in
 * the list. The fragment argument show_month_draft chooses which endpoint supplies the list.
 */
package com.zentatra.dsr_client.ui.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.DataCacheManager;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.draft.adapter.DraftAdapter;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.draft.bean.DSRResponse;
import com.zentatra.dsr_client.ui.draft.interfaces.DraftInterface;
import com.zentatra.dsr_client.ui.report_stepper.ReportStepperActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDraftFragment extends Fragment implements DraftInterface {

    private final String TAG = "MyDraftFragment";
    /**
     * Request code that ties the stepper's result back to this fragment in onActivityResult.
     */
    private final int REFRESH_FLAG = 1002;

    @BindView(R.id.user_message)
    TextView mEmptyMessage;

    @BindView(R.id.searchView)
    SearchView mSearchView;

    @BindView(R.id.recycler_draft)
    RecyclerView draftListView;
    private DraftAdapter draftAdapter;
    private ArrayList<DSRBean> arrayList;

    private View mParent;

    public MyDraftFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_my_draft,container,false);
        ButterKnife.bind(this,mParent);
        return mParent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        draftAdapter = new DraftAdapter(new ArrayList<DSRBean>(),this);
        draftListView.setLayoutManager(new LinearLayoutManager(getContext()));
        draftListView.setAdapter(draftAdapter);
        // Expands the search view so its text field shows at once rather than behind a search
        // icon.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only drops focus to hide the keyboard, since the list is already
                // filtered on each change; returning true marks the submit as handled.
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters through DraftAdapter's filter on customer name or DSR code; returning
                // false leaves the SearchView's default handling in place.
                draftAdapter.getFilter().filter(s);
                return false;
            }
        });
        // Expanding the search view focuses its text field, so the soft keyboard is hidden again
        // here.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getData() {
        String listURL = "/api/dsr/drafts";
        // When show_month_draft is true in the arguments, the list endpoint is used; no arguments
        // or a false flag keeps the drafts endpoint.
        if(getArguments() != null && getArguments().getBoolean("show_month_draft", false)){
            listURL = "/api/dsr/list";
        }
        // The signed-in user's id comes from the cached user_id entry, not from the fragment.
        NetworkService service =
                NetworkAPI.GetAllDraft(DataCacheManager.getInstance(getContext()).getData("user_id"),
                        getContext(),
                        listURL,
                        false);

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
                // setArrayList replaces both the shown list and the unfiltered list, so search
                // text typed before the reply is no longer applied.
                draftAdapter.setArrayList(arrayList);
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
        Intent intent = new Intent(getActivity(), ReportStepperActivity.class);
        intent.putExtra("dsr_data", item);
        // With editable set to true the stepper can change the draft. It is started for a result
        // so that onActivityResult can reload.
        intent.putExtra("editable", true);
        startActivityForResult(intent,REFRESH_FLAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code reloads; a cancelled stepper leaves the current
        // list as it is.
        if(requestCode == REFRESH_FLAG && resultCode == Activity.RESULT_OK){
            getData();
        }
    }
}
