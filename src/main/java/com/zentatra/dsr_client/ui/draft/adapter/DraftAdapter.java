/*
 * Backs a RecyclerView of DSR reports and filters it by search text. It keeps two lists: finalList
 * holds everything last supplied through the constructor or setArrayList, and arrayList holds what
 * is shown, which DraftFilter replaces with the matching subset. Each row's view button carries
 * its position as a tag. A click looks that position up in the shown list and passes the bean to
 * the DraftInterface listener.
 */
package com.zentatra.dsr_client.ui.draft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.draft.bean.DSRBean;
import com.zentatra.dsr_client.ui.draft.interfaces.DraftInterface;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.Holder> implements Filterable {

    /**
     * arrayList is the shown, possibly filtered list that getItem and getItemCount read. finalList
     * is the full list the filter always searches, so a new query never narrows an earlier result.
     */
    private ArrayList<DSRBean> arrayList, finalList;
    private DraftInterface listener;
    private DraftFilter filter;

    public DraftAdapter(ArrayList<DSRBean> arrayList, DraftInterface listener) {
        this.arrayList = arrayList;
        this.finalList = arrayList;
        this.listener = listener;
        this.filter = new DraftFilter();
    }

    /**
     * Both fields point at the same new list, which drops any active filter until the next filter
     * call.
     */
    public void setArrayList(ArrayList<DSRBean> arrayList) {
        this.arrayList = arrayList;
        this.finalList = arrayList;
        notifyDataSetChanged();
    }

    private DSRBean getItem(int position){
        return arrayList.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_list_item_view,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Every shown item needs a non-null customer bean, since its name is read directly.
        holder.companyName.setText(getItem(i).getCustomerBean().getCustomerName());
        holder.dsrCode.setText(getItem(i).getDsrCode());
        holder.nextVisitDate.setText(getItem(i).getContactDate());
        holder.status.setText(getItem(i).getStatus());
        holder.nextVisitType.setText(getItem(i).getVisitTypeValue());
        holder.creationDate.setText(getItem(i).getCreateDate());
        // The tag records the position in the shown list so the button's click handler can find
        // the bean.
        holder.mViewButton.setTag(i);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // Matches the query against customer name and DSR code of the unfiltered list
    private class DraftFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                // Matching is a case-insensitive substring search: the query and both fields are
                // lowercased, so the query "ac" keeps an item whose customer name is "Acme" or
                // whose DSR code is "XAC-7".
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<DSRBean> list = finalList;

                int count = list.size();
                final ArrayList<DSRBean> filteredList = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    String customerName = list.get(i).getCustomerBean().getCustomerName();
                    String dsrCode = list.get(i).getDsrCode();
                    // A null name or code does not match. An empty query matches every item that
                    // has at least one of the two fields set.
                    if ((customerName != null && customerName.toLowerCase().contains(filterString))
                            || (dsrCode != null && dsrCode.toLowerCase().contains(filterString))) {
                        filteredList.add(list.get(i));
                    }

                }

                results.values = filteredList;
                results.count = filteredList.size();

                return results;
            } catch (Exception ex) {
                ex.printStackTrace();
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the main thread,
            // where the shown list is swapped and the whole list is redrawn.
            arrayList = (ArrayList<DSRBean>) results.values;
            notifyDataSetChanged();
        }
    }

    public class Holder extends RecyclerView.ViewHolder{

        private TextView
                companyName,
                dsrCode,
                nextVisitDate,
                nextVisitType,
                status,
                creationDate;

        private Button mViewButton;

        public Holder(@NonNull View itemView) {
            super(itemView);
            companyName = itemView.findViewById(R.id.txt_client_name);
            dsrCode = itemView.findViewById(R.id.dsr_code);
            nextVisitDate = itemView.findViewById(R.id.next_visit_date);
            status = itemView.findViewById(R.id.status);
            nextVisitType = itemView.findViewById(R.id.visit_type);
            creationDate = itemView.findViewById(R.id.create_date);

            mViewButton = itemView.findViewById(R.id.btn_view_more);
            mViewButton.setOnClickListener(view -> {
                // Reading the tag at click time gives the position of the item now bound to this
                // recycled holder, not the one it was built for.
                int position = (int) view.getTag();
                if(listener != null){
                    listener.onItemClick(getItem(position));
                }
            });
        }
    }


}
