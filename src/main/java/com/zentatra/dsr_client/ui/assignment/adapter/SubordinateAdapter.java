/*
 * Shows each subordinate as a two-line row with the full name above the e-mail, using the
 * platform's simple_list_item_2 layout, and passes a tapped row's subordinate to the
 * AssignmentInterface given at construction. A row's position is stored in its view tag each time
 * it is bound, and the click listener, set once per holder, reads that tag back to find the item
 * in the current list.
 */
package com.zentatra.dsr_client.ui.assignment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.ui.assignment.bean.Subordinate;
import com.zentatra.dsr_client.ui.assignment.interfaces.AssignmentInterface;

import java.util.ArrayList;

public class SubordinateAdapter extends RecyclerView.Adapter<SubordinateAdapter.Holder> {

    private ArrayList<Subordinate> list = new ArrayList<>();
    private final AssignmentInterface listener;

    public SubordinateAdapter(AssignmentInterface listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<Subordinate> list) {
        // Keeps the list it is given rather than a copy, then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Subordinate subordinate = list.get(position);
        // Recycled holders are bound again for new positions, so the tag is rewritten on every
        // bind for the click listener to read.
        holder.itemView.setTag(position);
        // A subordinate whose JSON lacked the name keys has null fields, so this row reads "null
        // null".
        holder.name.setText(subordinate.getFirstName() + " " + subordinate.getLastName());
        holder.email.setText(subordinate.getEmail());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView email;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            email = itemView.findViewById(android.R.id.text2);
            itemView.setOnClickListener(view -> listener.onListItemClick(list.get((int) view.getTag())));
        }
    }
}
