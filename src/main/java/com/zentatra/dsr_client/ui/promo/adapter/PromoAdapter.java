/*
 * Grid adapter for promo entries: each cell shows the entry's name and an icon picked by its type,
 * and its share and view buttons forward the entry to the listener. Click handlers are set once
 * per holder and find their entry through the position stored in each button's tag at bind time,
 * so the list should be changed through setList to keep those positions in step with the rows.
 */
package com.zentatra.dsr_client.ui.promo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.promo.bean.PromoBean;
import com.zentatra.dsr_client.ui.promo.interfaces.PromoInterface;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.Holder> {

    private ArrayList<PromoBean> list;
    private PromoInterface listener;

    public PromoAdapter(ArrayList<PromoBean> list, PromoInterface listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Swaps in the given list without copying it and redraws every row.
     */
    public void setList(ArrayList<PromoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PromoBean getItem(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_list_item_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position tags are refreshed on every bind, because a recycled holder keeps the
        // listeners from its creation and relies on these tags to find the current entry.
        holder.mView.setTag(position);
        holder.mShare.setTag(position);
        holder.mTitle.setText(getItem(position).getContentName());

        // Icons are set only for the link, video and pdf types.
        if(getItem(position).getType().equals("link")) {
            holder.mIcon.setImageResource(R.drawable.ic_www);
        } else if (getItem(position).getType().equals("video")) {
            holder.mIcon.setImageResource(R.drawable.ic_youtube);
        } else if(getItem(position).getType().equals("pdf"))  {
            holder.mIcon.setImageResource(R.drawable.ic_pdf);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so an empty list draws no cells.
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private Button mShare, mView;
        private TextView mTitle;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.img_type);
            mShare = itemView.findViewById(R.id.share);
            mView = itemView.findViewById(R.id.view);
            mTitle = itemView.findViewById(R.id.title);

            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // With a null listener both buttons do nothing.
                    if(listener != null) listener.sharePromo(getItem(position));
                }
            });

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if(listener != null) listener.viewPromo(getItem(position));
                }
            });
        }
    }
}
