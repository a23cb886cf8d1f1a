/*
 * Team: the users below the signed-in one; tapping one opens their drafts.
 */
package com.zentatra.dsr_client.ui.assignment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.assignment.adapter.SubordinateAdapter;
import com.zentatra.dsr_client.ui.assignment.bean.Subordinate;
import com.zentatra.dsr_client.ui.assignment.dialog.AssignmentDraftDialog;
import com.zentatra.dsr_client.ui.assignment.interfaces.AssignmentInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentFragment extends Fragment implements AssignmentInterface {

    private static final String TAG = "AssignmentFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);
        TextView emptyMessage = view.findViewById(R.id.user_message);
        // The fragment is the adapter's listener, so a tapped row comes back to onListItemClick.
        SubordinateAdapter adapter = new SubordinateAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        NetworkService service = NetworkAPI.GETSubordinates(getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                // A JSONException ends the loop early, and the subordinates read before it are
                // still shown.
                ArrayList<Subordinate> list = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        list.add(new Subordinate(response.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter keeps this list object and redraws every row.
                adapter.setList(list);
                // The "no team" message is shown only when zero subordinates were read, including
                // when parsing stopped at the first item.
                emptyMessage.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // An object reply is only logged: the list stays empty and the message keeps its
                // visibility from the layout.
                Log.v(TAG, response.toString());
            }

            @Override
            public void onFailure() {
                // A failed request is only logged, with nothing shown to the user.
                Log.v(TAG, "failed");
            }
        });
        // The handler is attached before the request starts.
        service.execute();
        return view;
    }

    @Override
    public void onListItemClick(Subordinate subordinate) {
        AssignmentDraftDialog dialog = new AssignmentDraftDialog();
        // The subordinate is handed over before show, and the dialog later reads it to load that
        // member's drafts.
        dialog.setSubordinate(subordinate);
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        dialog.show(getChildFragmentManager(), "drafts");
    }
}
