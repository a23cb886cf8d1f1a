/*
 * Shows DSR records in a RecyclerView, one card per record with customer name, code, contact
 * person, designation, status, visit type and creation date, plus three buttons. Each Holder binds
 * its views in its constructor and registers itself as the click handler for all three buttons.
 * onBindViewHolder writes the row position into each button's tag, and onClick reads that tag back
 * to look up the record. It then passes the record, or its contact's phone number or email, to the
 * HomeInterface listener.
 */
package com.zentatra.dsr_client.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.home.interfaces.HomeInterface;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

    /**
     * Starts empty so the list shows no rows before data arrives; setArrayList later stores the
     * caller's own list rather than a copy.
     */
    private ArrayList<DSRBean> arrayList = new ArrayList<>();
    private HomeInterface listener;

    private Context context;

    public HomeAdapter(Context context, HomeInterface listener) {
        this.listener = listener;
        this.context = context;
    }


    /**
     * Swaps in a new list and redraws every row; the list must not be null because getItemCount
     * calls size on it.
     */
    public void setArrayList(ArrayList<DSRBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    private DSRBean getItem(int position) {
        return arrayList.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.companyName.setText(getItem(position).getCustomerBean().getCustomerName());
        holder.dsrCode.setText(getItem(position).getDsrCode());
        holder.visitedPerson.setText(getItem(position).getContactBean().getName());
        // The designation is passed as the format argument of the label_designation string
        // resource, so its surrounding text comes from resources.
        holder.visitedPersonDesignation.setText(context.getString(R.string.label_designation, getItem(position).getContactBean().getDesignation()));
        holder.status.setText(getItem(position).getStatus());
        holder.nextVisitType.setText(getItem(position).getVisitTypeValue());
        holder.creationDate.setText(getItem(position).getCreateDate());

        // Holders are recycled, so the tags are rewritten on every bind to keep them equal to the
        // position currently shown.
        holder.mViewButton.setTag(position);
        holder.mCallButton.setTag(position);
        holder.mEmailButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_client_name)
        TextView companyName;

        @BindView(R.id.dsr_code)
        TextView dsrCode;

        @BindView(R.id.contact_person_name)
        TextView visitedPerson;

        @BindView(R.id.contact_person_designation)
        TextView visitedPersonDesignation;

        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.visit_type)
        TextView nextVisitType;

        @BindView(R.id.create_date)
        TextView creationDate;

        @BindView(R.id.btn_view_more)
        TextView mViewButton;

        @BindView(R.id.btn_contact)
        TextView mCallButton;

        @BindView(R.id.btn_email)
        TextView mEmailButton;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mViewButton.setOnClickListener(this);
            mCallButton.setOnClickListener(this);
            mEmailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener set, button clicks do nothing.
            if (listener == null)
                return;

            // Reads back the position stored at bind time; the clicked view's id then decides what
            // reaches the listener: the whole record, the contact number or the contact email.
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.btn_view_more: {
                    listener.onClickDetails(getItem(position));
                    break;
                }
                case R.id.btn_contact: {
                    listener.onClickContact(getItem(position).getContactBean().getContactNo());
                    break;
                }
                case R.id.btn_email: {
                    listener.onClickEmail(getItem(position).getContactBean().getEmail());
                    break;
                }
            }
        }
    }

}
