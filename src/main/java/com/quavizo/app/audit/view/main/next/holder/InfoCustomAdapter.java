/*
 * Binds a list of InfoNew records into rows showing a date, a title and a picture, using one
 * layout for every row chosen by the viewType given to the constructor. getItemCount adds one
 * position past the list, and getItemViewType gives that last position to the base adapter when
 * isFootViewShow is set; every other position becomes its own view type. onCreateItemViewHolder
 * inflates the layout, bindItemViewHolder fills it from infoList at the same index, and each
 * ItemHolder passes taps to the base adapter's listener.
 */
package com.quavizo.app.audit.view.main.next.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoCustomAdapter extends CustomRecyclerView.BaseCustomAdapter {

    private Activity activity;
    /**
     * Fixed layout selector: 1 picks the rounded-picture type_2 layout, 4 picks the type_3 layout,
     * and any other value picks the default one.
     */
    private int viewType;

    private List<InfoNew> infoList;

    public InfoCustomAdapter(int viewType, Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
        this.viewType = viewType;
    }


    @Override
    public int getItemCount() {
        // A list of 5 reports 6 items, and position 5 has no InfoNew behind it.
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootViewShow && position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        }
        // Returning the position gives each row a distinct type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        ItemHolder holder = (ItemHolder) itemHolder;
        InfoNew info = infoList.get(position);

        holder.dateView.setText(info.getDate());
        holder.titleView.setText(info.title);
        if (viewType == 1) {
            // The corner transform with radius 8 applies only in mode 1; other modes load the
            // picture with center crop alone.
            Glide.with(activity).asBitmap().load(info.pic).centerCrop().transform(new GlideRoundTransformNew(activity, 8)).placeholder(R.mipmap.img_placeholder_v_2).into(holder.picture);
        } else {
            Glide.with(activity).asBitmap().load(info.pic).centerCrop().placeholder(R.mipmap.img_placeholder_v_2).into(holder.picture);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // This reads the field, not the parameter, so every row of this adapter gets the same
        // layout; -1 and -2 below are MATCH_PARENT width and WRAP_CONTENT height.
        if (this.viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_2, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            view.setLayoutParams(layoutParams);
            return new ItemHolder(view);
        } else if (this.viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_3, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            view.setLayoutParams(layoutParams);
            return new ItemHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

            v.setLayoutParams(layoutParams);
            return new ItemHolder(v);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView picture;
        public TextView dateView;
        public TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);

            picture = itemView.findViewById(R.id.img);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(com.lihang.R.id.title);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) if the row was removed before the tap
                // is handled, and the listener receives that value unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
