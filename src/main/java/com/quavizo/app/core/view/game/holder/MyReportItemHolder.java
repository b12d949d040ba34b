/*
 * Binds one report record to a card: six text fields copied from the record, plus a horizontal
 * list of its pictures. A tap on a picture opens a preview. The nested ImageListAdapter loads each
 * picture path into a row with a placeholder. It also builds a list of Image entries in the same
 * order, so a tapped row's position selects the matching entry for PreviewActivity.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.App;
import com.quavizo.app.adapter.abs.AbsAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.ReportItemVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class MyReportItemHolder extends AbsItemHolder<ReportItemVo.DataBean, MyReportItemHolder.ViewHolder> {

    public MyReportItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReportItemVo.DataBean data) {
        holder.gameNameView.setText(data.getGamename());
        holder.userNameView.setText(data.getUsername());
        holder.platformNameView.setText(data.getPlatform_name());
        holder.downloadUrlView.setText(data.getDownload_url());
        holder.discountView.setText(data.getDiscount());
        holder.phoneView.setText(data.getMobile());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.imageListView.setLayoutManager(manager);
        // getPic() must not return null, because the adapter constructor reads its size.
        ImageListAdapter imageAdapter = new ImageListAdapter(mContext, data.getPic());
        holder.imageListView.setAdapter(imageAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_report;
    }

    /**
     * Looks up all views once per inflated card so binding only sets their contents.
     */
    public class ViewHolder extends AbsHolder {

        private TextView gameNameView;
        private TextView userNameView;
        private TextView platformNameView;
        private TextView downloadUrlView;
        private TextView discountView;
        private TextView phoneView;
        private RecyclerView imageListView;

        public ViewHolder(View itemView) {
            super(itemView);

            gameNameView = itemView.findViewById(R.id.tv_gamename);
            userNameView = itemView.findViewById(R.id.tv_username);
            platformNameView = itemView.findViewById(R.id.tv_platform);
            downloadUrlView = itemView.findViewById(R.id.tv_download);
            discountView = itemView.findViewById(R.id.tv_discount);
            phoneView = itemView.findViewById(R.id.tv_phone);
            imageListView = itemView.findViewById(R.id.recyclerView);


            // The label depends only on the app name, not on the record, so it is set once when
            // the card is created instead of on each bind.
            TextView tvDownloadTips = itemView.findViewById(R.id.tv_download_tips);
            tvDownloadTips.setText(App.getAppName() + "链接：");
        }
    }

    /**
     * Shows one row per picture path; its images list mirrors those paths for the preview screen.
     */
    class ImageListAdapter extends AbsAdapter<String> {

        /**
         * Entry i here always corresponds to path i in the adapter's data, and the click handler
         * relies on that match.
         */
        private ArrayList<Image> images = new ArrayList<>();

        public ImageListAdapter(Context mContext, List<String> mDataList) {
            super(mContext, mDataList);
            // One entry is built per path, in list order, each with k(1) and h(path); an empty
            // list gives no entries and no rows.
            for (int i=0;i < mDataList.size();i++){
                Image mImage = new Image();
                mImage.k(1);
                mImage.h(mDataList.get(i));
                images.add(mImage);
            }
        }

        @Override
        public AbsAdapter.AbsViewHolder createViewHolder(View convertView) {
            return new Holder(convertView);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_report_image;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rholder, String data, int position) {
            Holder holder = (Holder) rholder;
            GlideUtils.loadImage(mContext, data, holder.pictureView, R.mipmap.ic_placeholder);
            holder.pictureView.setOnClickListener((view)->{
                // The preview needs the fragment's activity, so taps are ignored while no fragment
                // is set.
                if (_mFragment != null){
                    // The row's position is passed as the start index into images, which works
                    // because both lists share the same order.
                    PreviewActivity.w(_mFragment.getActivity(),images,true,position,true);
                }
            });
        }

        class Holder extends AbsAdapter.AbsViewHolder {

            private ImageView pictureView;

            public Holder(View itemView) {
                super(itemView);

                pictureView = itemView.findViewById(R.id.iv_pic);
            }
        }

    }
}
