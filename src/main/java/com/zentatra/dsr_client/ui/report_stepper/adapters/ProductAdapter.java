/*
 * Shows a list of product JSON objects in a RecyclerView, where each row has a checkbox and an
 * edit button. The adapter reads rows straight from the JSONArray it holds and also writes back
 * into it: ticking a checkbox stores "selected" on that row, and updateItem copies edited price
 * fields in. The edit button hands the live row and its index to the ProductInterface listener.
 * Row indexes travel through view tags set in onBindViewHolder, because the Holder's handlers are
 * attached once and reused for whichever row the holder shows.
 */
package com.zentatra.dsr_client.ui.report_stepper.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.report_stepper.interfaces.ProductInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    /**
     * Backing rows; the same object is read by binding and changed by the checkbox handler and
     * updateItem, so anyone holding this reference sees those changes.
     */
    private JSONArray array;
    private ProductInterface listener;

    public ProductAdapter(JSONArray array, ProductInterface listener) {
        this.array = array;
        this.listener = listener;
    }

    /**
     * Replaces the whole backing array and redraws every row; the Holder handlers read the field
     * at click time, so they act on the new array.
     */
    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Copies three keys from j into the row at position, then redraws only that row. If j lacks
     * one of them, getString throws before notifyItemChanged and keys already copied stay written:
     * a missing actual_sale_value leaves the new duration_label and total_sale_value in the array,
     * but the row is not redrawn.
     */
    public void updateItem(JSONObject j, int position) {
        try {
            this.array.getJSONObject(position).put("duration_label", j.getString("duration_label"));
            this.array.getJSONObject(position).put("total_sale_value", j.getString("total_sale_value"));
            this.array.getJSONObject(position).put("actual_sale_value", j.getString("actual_sale_value"));
            notifyItemChanged(position);
        } catch(JSONException e) { e.printStackTrace(); }
    }

    /**
     * Returns the live row object, or a fresh empty JSONObject when the entry can't be read, so
     * callers never get null.
     */
    public JSONObject getItem(int position) {
        try {
            return this.array.getJSONObject(position);
        } catch (JSONException e) { e.printStackTrace(); }
        return new JSONObject();
    }


    @Override
    public ProductAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_dialog_fragment_list_item_view, parent, false);
        return new ProductAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(ProductAdapter.Holder holder, int position) {
        try {
            // Each getString throws on a missing key, which skips the rest of the bind; views not
            // reached keep whatever a recycled holder showed before.
            JSONObject j = this.array.getJSONObject(position);
            holder.lblServiceName.setText(j.getString("name"));
            holder.lblServiceDescription.setText(j.getString("description"));
            holder.lblDuration.setText(j.getString("duration_label"));
            holder.lblSaleTotalValue.setText(j.getString("total_sale_value"));
            holder.lblActualSaleValue.setText(j.getString("actual_sale_value"));
            holder.lblSaleMinValue.setText(j.getString("minimum_sp"));
            holder.lblSaleValue.setText(j.getString("cost"));

            // Tags carry the row index to the click and checked listeners attached in Holder.
            holder.btnEdit.setTag(position);
            // The tag must be set before setChecked below: setChecked fires the checked listener,
            // which then writes the same value back to this row instead of to the row the recycled
            // view showed earlier.
            holder.itemSelected.setTag(position);
            holder.itemSelected.setChecked(j.getBoolean("selected"));

            // Only the exact string "Area" switches the caption; any other duration value,
            // including "percent", shows "Duration".
            if (j.getString("duration").equals("Area")) {
                holder.lblDurationLabel.setText("Area");
            } else {
                holder.lblDurationLabel.setText("Duration");
            }

            // Percent rows hide the price details and show a rule built from minimum_sp; with
            // minimum_sp "10" the description reads "Apply 10% on selected package", replacing the
            // description set above.
            if (j.getString("duration").equals("percent")) {
                holder.infoContainer.setVisibility(View.GONE);
                holder.lblServiceDescription.setText("Apply " + j.getString("minimum_sp") + "% on selected package");
            } else {
                holder.infoContainer.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.array.length();
    }

    /**
     * Inner, not static, so its listeners reach the adapter's current array and listener fields.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private LinearLayout infoContainer;
        private TextView lblDurationLabel;
        private TextView lblServiceName;
        private TextView lblSaleValue;
        private TextView lblSaleMinValue;
        private TextView lblActualSaleValue;
        private TextView lblSaleTotalValue;
        private TextView lblServiceDescription;
        private TextView lblDuration;
        private CheckBox itemSelected;
        private Button btnEdit;
        private LinearLayout parentView;

        public Holder(View itemView) {
            super(itemView);
            infoContainer = itemView.findViewById(R.id.infoContainer);
            lblDurationLabel = itemView.findViewById(R.id.duration_label);
            itemSelected = itemView.findViewById(R.id.product_check);
            lblServiceName =  itemView.findViewById(R.id.product_name);
            lblServiceDescription =  itemView.findViewById(R.id.product_description);
            lblSaleValue =  itemView.findViewById(R.id.product_sale_price);
            lblSaleMinValue =  itemView.findViewById(R.id.product_sale_min_price);
            lblActualSaleValue =  itemView.findViewById(R.id.actual_sale_price);
            lblSaleTotalValue =  itemView.findViewById(R.id.total_sale_price);
            lblDuration =  itemView.findViewById(R.id.service_duration);

            btnEdit =  itemView.findViewById(R.id.btn_edit);
            // Reads the index from the tag, then passes the array's own row object to the
            // listener.
            btnEdit.setOnClickListener(v -> {
                int position = (int) v.getTag();
                try {
                    if (listener != null) {
                        listener.onEditProduct(array.getJSONObject(position), position);
                    }
                } catch (JSONException e) { e.printStackTrace(); }
            });
            // Stores the new state in the row so it survives recycling; onBindViewHolder restores
            // the checkbox from "selected".
            itemSelected.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                int position = (int) compoundButton.getTag();
                try {
                    array.getJSONObject(position).put("selected", isChecked);
                } catch (JSONException e) { e.printStackTrace(); }
                Log.v("Position", "" + position);
            });
        }
    }
}
