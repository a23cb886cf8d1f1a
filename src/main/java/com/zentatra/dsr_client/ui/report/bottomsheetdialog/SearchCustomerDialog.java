/*
 * Bottom-sheet dialog that searches customers over the network as the user types and returns the
 * chosen one. ButterKnife binds the views in onCreateView, then onViewCreated attaches the query
 * listener and an empty SearchAdapter. Each result array from the search replaces the adapter's
 * data. A tapped row reaches searchItemSelected here, which passes it to the listener set with
 * setListener and closes the dialog. When shown, the sheet is stretched to the window height and
 * expanded.
 */
package com.zentatra.dsr_client.ui.report.bottomsheetdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.framework.widget.DSRBottomSheetDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCustomerDialog extends DSRBottomSheetDialogFragment implements SearchView.OnQueryTextListener,
        SearchInterface {

    @BindView(R.id.search)
    SearchView searchView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyMessage;

    private SearchAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_dialog_view, container, false);
        // Binding here fills searchView, recyclerView and emptyMessage before onViewCreated uses
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    private SearchInterface listener;

    public void setListener(SearchInterface listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btnClose)
    void closeDialog() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView.setOnQueryTextListener(this);
        adapter = new SearchAdapter(new JSONArray(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The resize runs once the dialog is shown, when its design_bottom_sheet view is looked up
        // and enlarged.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    @Override
    public boolean onQueryTextChange(String searchTxt) {
        // Only queries longer than two characters after trimming start a search: "ab" clears the
        // results, while "abc" sends a request. Returning true marks the change as handled.
        if (searchTxt != null && searchTxt.trim().length() > 2) {
            searchRecord(searchTxt.trim());
        } else {
            adapter.setArray(new JSONArray());
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling, so searching is driven
        // by text changes only.
        return false;
    }

    private void searchRecord(String searchText) {
        Log.v("search", searchText);
        NetworkService service = NetworkAPI.SearchCustomer(searchText, 0, 10, getContext(), true);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.v("response", response.toString());
            }

            @Override
            public void onSuccess(JSONArray response) {
                Log.v("response array", response.toString());
                emptyMessage.setText("No result found");
                adapter.setArray(response);
                if (response.length() > 0) {
                    emptyMessage.setVisibility(View.GONE);
                } else {
                    emptyMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
            }
        });
        service.execute();
    }

    @Override
    public void searchItemSelected(JSONObject jsonObject) {
        if (listener != null) {
            listener.searchItemSelected(jsonObject);
            dismiss();
        }
    }

    @Override
    public void saveVisitedPerson(JSONObject jsonObject) {

    }

    /**
     * Sets the sheet's height to the full window height and forces the expanded state, so it opens
     * at full height rather than partly.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Requires the dialog's context to be an Activity. The height is read in pixels from its
     * default display.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
