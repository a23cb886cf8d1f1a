/*
 * Read-only RecyclerView adapter that lists chosen products by name and value from a JSONArray.
 * Values are formatted per row: percent rows show the raw number with a "%" suffix, and every
 * other row goes through Utils.currencyFormat. setArray swaps the data and redraws the list, and
 * getArray returns the held array itself.
 */
package com.zentatra.dsr_client.ui.report_stepper.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedProductAdapter extends RecyclerView.Adapter<SelectedProductAdapter.Holder> {
    private JSONArray array;

    public SelectedProductAdapter(JSONArray array) {
        this.array = array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    public JSONArray getArray() {return this.array; }


    @Override
    public SelectedProductAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_product_item_view, parent, false);
        return new SelectedProductAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(SelectedProductAdapter.Holder holder, int position) {
        try {
            // A missing name, duration or total_sale_value key ends the bind early and leaves the
            // recycled views as they were.
            JSONObject j = this.array.getJSONObject(position);
            holder.lblItemName.setText(j.getString("name"));
            // For duration "percent" and total_sale_value "15" the label is "15%"; any other
            // duration passes the string to Utils.currencyFormat.
            if (!j.getString("duration").equals("percent")) {
                holder.lblItemValue.setText(Utils.currencyFormat(j.getString("total_sale_value")));
            } else {
                holder.lblItemValue.setText(j.getString("total_sale_value") + "%");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.array.length();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView lblItemName;
        private TextView lblItemValue;


        public Holder(View itemView) {
            super(itemView);
            lblItemName = itemView.findViewById(R.id.item_name);
            lblItemValue =  itemView.findViewById(R.id.item_value);

        }
    }
}
