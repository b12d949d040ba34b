/*
 * Presents InfoNew records as rows with a date, a title, an optional second title and up to three
 * pictures. It picks one of three layouts by how many of pic, pic2 and pic3 are non-empty.
 * getItemViewType asks countPics for that number, so onCreateItemViewHolder receives 0 to 3 for
 * data rows, and bindItemViewHolder then shows each present picture and hides the rest. The list
 * is followed by one extra position whose type comes from the base adapter when isFootViewShow is
 * set, and taps go to the base adapter's listener with the adapter position.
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

public class InfoMixAdapter extends CustomRecyclerView.BaseCustomAdapter {

    private Activity activity;

    private List<InfoNew> infoList;

    public InfoMixAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    /**
     * Counts the non-empty picture fields of the record at position, giving 0 to 3; a record with
     * pic and pic3 but no pic2 counts 2.
     */
    private int countPics(int position){
        int pics = 0;
        if (!TextUtils.isEmpty(infoList.get(position).pic)) {
            pics ++;
        }
        if (!TextUtils.isEmpty(infoList.get(position).pic2)) {
            pics ++;
        }
        if (!TextUtils.isEmpty(infoList.get(position).pic3)) {
            pics ++;
        }

        return pics;
    }

    @Override
    public int getItemCount() {
        // A list of 4 reports 5 positions, and index 4 has no record.
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootViewShow && position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        }else {
            return countPics(position);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        ItemHolder holder = (ItemHolder) itemHolder;
        InfoNew info = infoList.get(position);

        holder.dateView.setText(info.getDate());
        holder.titleView.setText(info.title);
        // An empty second title is hidden with GONE rather than left blank, and it is set visible
        // again when a later bind has text.
        if (!TextUtils.isEmpty(info.title2)) {
            holder.title2View.setText(info.title2);
            holder.title2View.setVisibility(View.VISIBLE);
        } else {
            holder.title2View.setVisibility(View.GONE);
        }
        // Each picture slot checks both the data and a matching ImageView, since a layout can lack
        // img2 or img3 and findViewById then returns null. Example: with pic and pic3 set, the
        // type is 2 and the page2 layout is used; pic loads, picture2 hides if it exists, and pic3
        // loads only if that layout has img3.
        if (!TextUtils.isEmpty(info.pic) && holder.picture != null) {
            holder.picture.setVisibility(View.VISIBLE);
            // The application context ties these loads to the app lifecycle, not the activity.
            Glide.with(activity.getApplicationContext()).asBitmap().load(info.pic).centerCrop().placeholder(R.mipmap.img_placeholder_v_1).into(holder.picture);
        } else {
            if (holder.picture != null) {
                holder.picture.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(info.pic2) && holder.picture2 != null) {
            holder.picture2.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).asBitmap().load(info.pic2).centerCrop().placeholder(R.mipmap.img_placeholder_v_1).into(holder.picture2);
        } else {
            if (holder.picture2 != null) {
                holder.picture2.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(info.pic3) && holder.picture3 != null) {
            holder.picture3.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).asBitmap().load(info.pic3).centerCrop().placeholder(R.mipmap.img_placeholder_v_1).into(holder.picture3);
        } else {
            if (holder.picture3 != null) {
                holder.picture3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Two and three pictures get their own layouts; 0, 1 and any other value use page1.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page2, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

            v.setLayoutParams(layoutParams);
            return new ItemHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page3, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

            v.setLayoutParams(layoutParams);
            return new ItemHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page1, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

            v.setLayoutParams(layoutParams);
            return new ItemHolder(v);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView picture;
        public ImageView picture2;
        public ImageView picture3;
        public TextView dateView;
        public TextView titleView;
        public TextView title2View;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);

            picture = itemView.findViewById(R.id.img);
            picture2 = itemView.findViewById(R.id.img2);
            picture3 = itemView.findViewById(R.id.img3);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(com.lihang.R.id.title);
            title2View = itemView.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            // The adapter position passed on can be NO_POSITION (-1) if the row is gone by the
            // time the tap is handled.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
