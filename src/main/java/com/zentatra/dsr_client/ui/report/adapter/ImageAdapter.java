/*
 * Feeds a RecyclerView with image items. Each item is either a local image, loaded from its url
 * and removable, or one already on the server, loaded from its server url and not removable. The
 * adapter keeps the caller's list reference rather than a copy. So setUrlList, addUrl,
 * setServerUrl and the remove button all change that same list and then notify the view.
 */
package com.zentatra.dsr_client.ui.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.service.bean.LocalImageBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    private ArrayList<LocalImageBean> urlList;
    private Context context;

    public ImageAdapter(ArrayList<LocalImageBean> list, Context context){
        this.urlList = list;
        this.context = context;
    }

    public void setUrlList(ArrayList<LocalImageBean> list) {
        this.urlList = list;
        notifyDataSetChanged();
    }

    /**
     * Marks the item at position as uploaded. Clearing path and url and setting the server url
     * makes onBindViewHolder load it from the server and hide its remove button. Position must be
     * in range.
     */
    public void setServerUrl(String serverUrl, int position) {
        urlList.get(position).setPath("");
        urlList.get(position).setUrl("");
        urlList.get(position).setServerUrl(serverUrl);
        notifyItemChanged(position);
    }

    public ArrayList<LocalImageBean> getUrlList() {
        return urlList;
    }

    public String getImagePath(int position) {
        return urlList.get(position).getPath();
    }

    public void addUrl(LocalImageBean url) {
        urlList.add(url);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.image_adapter_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The bound position is stored on the remove button so its click handler knows which item
        // to delete. serverUrl must be non-null for the emptiness check below.
        holder.removeView.setTag(position);

        if (urlList.get(position).getServerUrl().isEmpty()) {
            holder.removeView.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(urlList.get(position).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.ic_account)
                    .placeholder(R.drawable.ic_account)
                    .into(holder.imageView);
        } else {
            holder.removeView.setVisibility(View.INVISIBLE);
            Picasso.with(context)
                    .load(urlList.get(position).getServerUrl())
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.ic_account)
                    .placeholder(R.drawable.ic_account)
                    .into(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView removeView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            removeView = itemView.findViewById(R.id.remove_image);
            // Removes the tagged item, then the range change rebinds the following rows so their
            // tags match their new indices. For example, after removing index 0 of three items,
            // the old items 1 and 2 get tags 0 and 1.
            removeView.setOnClickListener((view) -> {
                int position = (int) view.getTag();
                urlList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            });
        }
    }
}
