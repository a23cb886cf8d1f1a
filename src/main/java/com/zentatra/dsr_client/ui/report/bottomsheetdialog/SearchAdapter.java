/*
 * Lists customer search results held in a JSON array, one row per object, and hands the object of
 * a tapped row to a SearchInterface listener. The array can be swapped with setArray, which
 * redraws the whole list.
 */
package com.zentatra.dsr_client.ui.report.bottomsheetdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {

    private JSONArray array;
    private SearchInterface mListener;

    public SearchAdapter(JSONArray array, SearchInterface searchInterface) {
        this.array = array;
        this.mListener = searchInterface;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.search_list_item_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {

        // Each row shows customer_name and an address built as address_1, city, pincode with a
        // final period, e.g. "Main St, Springfield, 12345.". A missing key stops binding at that
        // point, so a recycled row may keep text from its previous item.
        try {
            JSONObject jsonObject = array.getJSONObject(position);
            holder.parentView.setTag(position);
            holder.lblUserName.setText(jsonObject.getString("customer_name"));
            holder.mAddress.setText(jsonObject.getString("address_1") + ", " + jsonObject.getString("city") + ", " + jsonObject.getString("pincode") + ".");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the current array, so an empty array shows no rows.
        return array.length();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView lblUserName;
        private TextView mAddress;
        private LinearLayout parentView;

        public Holder(@NonNull View itemView) {
            super(itemView);

            lblUserName = itemView.findViewById(R.id.lbl_user_name);
            mAddress = itemView.findViewById(R.id.lbl_user_address);
            parentView = itemView.findViewById(R.id.parent);

            // The position tag set in onBindViewHolder picks the JSON object. Nothing happens when
            // no listener was given.
            parentView.setOnClickListener((view) -> {
                int position = (int) view.getTag();
                if (mListener != null) {
                    try {
                        mListener.searchItemSelected(array.getJSONObject(position));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
