/*
 * Shows InfoNew records as rows with a date, two title lines and an optional picture, all in the
 * single type_page_hz layout. The row count is the list size plus one, and that last position
 * takes its view type from the base adapter when isFootViewShow is set; every other position is
 * its own type. Binding reads infoList at the row's position, and taps go to the base adapter's
 * listener with the adapter position.
 */
package com.quavizo.app.audit.view.main.next.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoHzAdapter extends CustomRecyclerView.BaseCustomAdapter {

    private Activity activity;

    private List<InfoNew> infoList;

    public InfoHzAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }


    @Override
    public int getItemCount() {
        // A list of 3 reports 4 items, and index 3 is the position past the data.
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootViewShow && position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        ItemHolder holder = (ItemHolder) itemHolder;
        InfoNew info = infoList.get(position);

        holder.dateView.setText(info.getDate());
        holder.titleView.setText(info.title);
        holder.title2View.setText(info.title2);
        // An empty or null pic hides the picture, and a layout without an img view skips it
        // entirely. Both branches set visibility, so rebinding never keeps an earlier state.
        if (!TextUtils.isEmpty(info.pic) && holder.picture != null) {
            holder.picture.setVisibility(View.VISIBLE);
            // Loading through the application context ties the request to the app lifecycle rather
            // than to the activity.
            Glide.with(activity.getApplicationContext()).asBitmap().load(info.pic).centerCrop().placeholder(R.mipmap.img_placeholder_v_1).into(holder.picture);
        } else {
            if (holder.picture != null) {
                holder.picture.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page_hz, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        v.setLayoutParams(layoutParams);
        return new ItemHolder(v);
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView picture;
        public TextView dateView;
        public TextView titleView;
        public TextView title2View;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);

            picture = itemView.findViewById(R.id.img);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(com.lihang.R.id.title);
            title2View = itemView.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
