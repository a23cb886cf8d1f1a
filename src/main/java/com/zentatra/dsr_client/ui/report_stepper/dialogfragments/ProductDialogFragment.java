/*
 * Lists the products of one form type (mid, mahatech or gid) from the server, with those already
 * chosen in the report ticked and carrying their quantity and offered price. A product's quantity
 * and offered price are edited in a small dialog; Done hands the ticked products back with their
 * value, its 18% GST and the net total.
 */
package com.zentatra.dsr_client.ui.report_stepper.dialogfragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.framework.network.NetworkAPI;
import com.zentatra.dsr_client.framework.network.NetworkResponseHandler;
import com.zentatra.dsr_client.framework.network.NetworkService;
import com.zentatra.dsr_client.ui.report_stepper.adapters.ProductAdapter;
import com.zentatra.dsr_client.ui.report_stepper.interfaces.ProductInterface;
import com.zentatra.dsr_client.ui.report_stepper.interfaces.ServiceInterface;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The owner calls setFormType, setListener and setServiceArray before showing. If the form type is
 * null, no product's form_tag equals it and the list stays empty.
 */
public class ProductDialogFragment extends DialogFragment implements ProductInterface {

    private static final String TAG = "ProductDialogFragment";
    /**
     * Applied in done to the value after percent products are added.
     */
    private static final int GST_PERCENT = 18;

    private String formType;
    private ServiceInterface listener;
    /**
     * Starts as an empty array so a report with nothing chosen still works. Each entry needs "id",
     * "duration_value" and "actual_sale_value" as strings.
     */
    private JSONArray serviceArray = new JSONArray();
    private ProductAdapter adapter;

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setListener(ServiceInterface listener) {
        this.listener = listener;
    }

    public void setServiceArray(JSONArray serviceArray) {
        this.serviceArray = serviceArray;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_dialog_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter starts with no items and is filled when the product reply arrives.
        adapter = new ProductAdapter(new JSONArray(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_done).setOnClickListener(v -> done());
        getProducts();
        return view;
    }

    private void getProducts() {
        NetworkService service = NetworkAPI.GetProducts(0, 100, getContext(), false);
        service.setHandler(new NetworkResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                try {
                    // One product with a missing key throws out of productsOfForm, so the adapter
                    // is never filled and the dialog stays empty.
                    adapter.setArray(productsOfForm(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    // The list items carry the keys that ProductAdapter, SelectedProductAdapter and a saved report
    // use; a product already in the report keeps its quantity and offered price.
    private JSONArray productsOfForm(JSONArray products) throws JSONException {
        // Keyed by id so each server product can find its earlier choice. If the report holds the
        // same id twice, the later entry wins.
        HashMap<String, JSONObject> chosen = new HashMap<>();
        for (int i = 0; i < serviceArray.length(); i++) {
            chosen.put(serviceArray.getJSONObject(i).getString("id"), serviceArray.getJSONObject(i));
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            // Products tagged for any other form type are skipped.
            if (!product.getString("form_tag").equals(formType)) continue;
            JSONObject item = new JSONObject();
            String id = product.getString("id");
            item.put("id", id);
            item.put("name", product.getString("name"));
            item.put("description", product.getString("description"));
            item.put("cost", product.getString("cost"));
            item.put("minimum_sp", product.getString("minimum_sp"));
            item.put("pay_type", product.getString("pay_type"));
            // The "duration" key copies pay_type, and done checks it for "percent" to tell
            // percentage products from priced ones.
            item.put("duration", product.getString("pay_type"));
            JSONObject previous = chosen.get(id);
            item.put("selected", previous != null);
            // A product not yet chosen starts with quantity 1 and its cost as the offered price.
            setQuantityAndPrice(item,
                    previous != null ? previous.getString("duration_value") : "1",
                    previous != null ? previous.getString("actual_sale_value") : product.getString("cost"));
            items.put(item);
        }
        return items;
    }

    // total = quantity x offered price; the label is "one-time" or the quantity in months
    private void setQuantityAndPrice(JSONObject item, String quantity, String price) throws JSONException {
        // Both numbers are parsed before anything is written, so bad input throws and leaves the
        // item unchanged. For example, quantity "3" and price "1180.0" on a monthly product give
        // duration_label "3 Month" and total_sale_value "3540.0".
        int qty = Integer.parseInt(quantity);
        float offered = Float.parseFloat(price);
        item.put("duration_value", String.valueOf(qty));
        item.put("duration_label", item.getString("pay_type").equals("one-time") ? "one-time" : qty + " Month");
        item.put("actual_sale_value", price);
        item.put("total_sale_value", String.valueOf(qty * offered));
    }

    @Override
    public void onEditProduct(JSONObject product, int position) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_edit_view, null);
        EditText quantity = view.findViewById(R.id.input_quantity);
        EditText price = view.findViewById(R.id.input_offered_price);
        try {
            quantity.setText(product.getString("duration_value"));
            price.setText(product.getString("actual_sale_value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only Save changes the product, and Cancel leaves it as it was.
        new AlertDialog.Builder(requireContext())
                .setTitle(product.optString("name"))
                .setView(view)
                .setPositiveButton("Save", (dialog, which) -> {
                    try {
                        // The given product object is changed in place, and then updateItem
                        // refreshes its row.
                        setQuantityAndPrice(product, quantity.getText().toString().trim(), price.getText().toString().trim());
                        adapter.updateItem(product, position);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    // The value sums the chosen products; each "percent" product adds its percentage of that sum.
    private void done() {
        try {
            JSONArray selected = new JSONArray();
            float value = 0;
            float percent = 0;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                JSONObject item = adapter.getItem(i);
                if (!item.getBoolean("selected")) continue;
                selected.put(item);
                // A percent product's total is read as a percentage, not as money.
                if (item.getString("duration").equals("percent")) {
                    percent += Float.parseFloat(item.getString("total_sale_value"));
                } else {
                    value += Float.parseFloat(item.getString("total_sale_value"));
                }
            }
            // For example, selected totals of 1000 and 500 plus one percent product with total 10
            // give value 1500 + 150 = 1650, GST 297 and net 1947.
            value += value * percent / 100;
            float gst = value * GST_PERCENT / 100;
            // With no listener the choice is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onServiceSelected(selected, value, gst, value + gst);
            }
            // Reached only if every selected item parsed. A JSONException skips the callback and
            // keeps the dialog open.
            dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
