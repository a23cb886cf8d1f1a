/*
 * Lists service records in a RecyclerView, showing for each one the customer's name, first phone
 * number, address and creation time. The list given to the constructor or to setList is used
 * directly as the data source. Only the More button is tagged with its row position, and its click
 * handler reads that tag to pass the matching ServiceBean to the ServiceDialogInterface listener.
 */
package com.zentatra.dsr_client.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.home.interfaces.ServiceDialogInterface;
import com.zentatra.dsr_client.ui.service.bean.ServiceBean;

import java.util.ArrayList;

public class ServiceDialogAdapter extends RecyclerView.Adapter<ServiceDialogAdapter.Holder> {
    private ArrayList<ServiceBean> list;
    private ServiceDialogInterface listener;

    public ServiceDialogAdapter(ArrayList<ServiceBean> list, ServiceDialogInterface listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the backing list and redraws all rows; this list and the constructor's list must be
     * non-null because getItemCount calls size on them.
     */
    public void setList(ArrayList<ServiceBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_list_item_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.mMore.setTag(position);

        holder.mName.setText(list.get(position).getCustomerBean().getCustomerName());
        holder.mContact.setText(list.get(position).getCustomerBean().getPhone1());
        // Joins the first address line, city and postcode with commas and ends with a full stop;
        // for example, 12 Main St, Pune and 411001 give "12 Main St, Pune, 411001.".
        holder.mAddress.setText(list.get(position).getCustomerBean().getAddress1() + ", " + list.get(position).getCustomerBean().getCity() + ", " + list.get(position).getCustomerBean().getPostcode() + ".");
        holder.mDate.setText(list.get(position).getCustomerBean().getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private Button mMore;
        private TextView mName;
        private TextView mContact;
        private TextView mAddress;
        private TextView mDate;

        public Holder(@NonNull View itemView) {
            super(itemView);

            mMore = itemView.findViewById(R.id.btn_more);
            mName = itemView.findViewById(R.id.name);
            mDate = itemView.findViewById(R.id.date);
            mAddress = itemView.findViewById(R.id.address);
            mContact = itemView.findViewById(R.id.contact);

            // One click listener per holder; the position comes from the button's tag, so it
            // matches whichever row was last bound into this holder.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (listener != null) {
                        listener.onClickService(list.get(position));
                    }
                }
            });
        }
    }
}
