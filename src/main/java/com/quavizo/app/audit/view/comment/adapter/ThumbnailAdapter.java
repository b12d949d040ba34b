/*
 * Backs the photo grid of the post screen with a mutable list of ThumbnailBean. Type 1 is the add
 * tile; other items are images loaded by imageType (0 local path, 1 URL, 2 resource).
 * updateAddButton keeps an add tile present while there are fewer than maxCount (6) images, and
 * removes the last item once the count reaches cap plus one. Tapping the add tile calls
 * ImageSelectorUtils.openPhoto with the number still allowed. Tapping an image passes all images
 * to PreviewActivity.w, and the delete icon removes that item.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>{

	/**
	 * The caller's list, kept by reference and returned as-is by getThumbnails, so the fragment
	 * reads the live contents.
	 */
	private List<ThumbnailBean> thumbnails;

	public static final int REQUEST_CODE_PICK_IMAGE = 17;

	private int maxCount;

	private Activity activity;

	class ThumbnailHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnailView;
		public ImageView deleteView;

		public ThumbnailHolder(View view) {
			super(view);
			thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);
			deleteView = (ImageView) view.findViewById(R.id.iv_delete);
		}
	}

	public ThumbnailAdapter(Activity activity,List<ThumbnailBean> thumbnails){
		this.thumbnails = thumbnails;
		this.activity = activity;
		maxCount = 6;
	}

	public void addThumbnail(ThumbnailBean thumbnail) {
		thumbnails.add(thumbnail);
	}

	public void prependThumbnails(List<ThumbnailBean> thumbnailBeans){
		thumbnails.addAll(0,thumbnailBeans);
	}

	public void removeThumbnailAt(int position) {
		thumbnails.remove(position);
	}

	public List<ThumbnailBean> getThumbnails() {
		return thumbnails;
	}

	public boolean hasAddButton(){
		for (ThumbnailBean thumbnail : thumbnails) {
			if(thumbnail.getType() == 1){
				return true;
			}
		}
		return false;
	}

	@Override
	public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.item_pic_thumbnail, null);
		ThumbnailHolder holder = new ThumbnailHolder(rootView);
		return holder;
	}

	@Override
	public void onBindViewHolder(ThumbnailHolder holder, int position) {
		bindThumbnail(holder,thumbnails.get(position),position);
	}

	@Override
	public int getItemCount() {
		return thumbnails == null ? 0 :thumbnails.size();
	}

	public void updateAddButton() {
		//是否超过最大限制数量,多出来的删除
		if(getItemCount() >= (maxCount+1)){
			int last = getItemCount()-1;
			removeAndRefresh(last);
			return;
		}

		if(!hasAddButton()){
			ThumbnailBean addThumbnail = new ThumbnailBean();
			addThumbnail.setType(1);
			addThumbnail(addThumbnail);

			notifyDataSetChanged();
		}
	}

	public void bindThumbnail(ThumbnailHolder holder,ThumbnailBean thumbnail, int position) {
		if (thumbnail.getType() == 1) { // 加号
			holder.deleteView.setVisibility(View.GONE);
			holder.thumbnailView.setImageResource(R.mipmap.ic_comment_add_pic);
		} else {
			try {
				if(thumbnail.getImageType() == 0){
					GlideUtils.loadLocalImage(activity,thumbnail.getLocalUrl(),holder.thumbnailView);
				}else if(thumbnail.getImageType() == 1){
					GlideUtils.loadNetImage(activity, thumbnail.getHttpUrl(), holder.thumbnailView);
				}else if(thumbnail.getImageType() == 2){
					holder.thumbnailView.setImageResource(thumbnail.getImageResId());
				}
				holder.deleteView.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// position is captured at bind time. Every change calls notifyDataSetChanged, which
		// rebinds all rows so the captured positions stay current.
		holder.thumbnailView.setOnClickListener(v -> {
			onThumbnailClick(thumbnail,position,v);
		});
		holder.deleteView.setOnClickListener(v -> {
			onDeleteClick(position,v);
		});
	}

	private void onThumbnailClick(ThumbnailBean thumbnail,int position, View view) {
		if(thumbnail.getType() == 1){
			// While the add tile is in the list, the item count minus one is the photo count. For
			// example, 2 photos give 3 items, so up to 4 more may be picked.
			if(getItemCount()-1 < maxCount){
				int canSelectMaxCount = maxCount - (getItemCount()-1);
				ImageSelectorUtils.openPhoto(activity, REQUEST_CODE_PICK_IMAGE, false,canSelectMaxCount);
			}else{
				ToastT.warning(activity,"亲，最多只能选取"+maxCount+"张图片哦~");
			}
		}else {
			ArrayList<Image> images = new ArrayList<>();
			List<ThumbnailBean> thumbnailBeans = getThumbnails();
			for (ThumbnailBean bean : thumbnailBeans) {
				if(bean.getType() == 1) {
					continue;
				}

				Image image = new Image();
				if(bean.getImageType() == 0){
					image.k(0);
					image.h(bean.getLocalUrl());
				}else if(bean.getImageType() == 1){
					image.k(1);
					image.h(bean.getHttpUrl());
				}
				images.add(image);
			}

			// Add tiles are left out of the preview list. The add tile is always kept last, so the
			// tapped position still matches its index in that list.
			PreviewActivity.w(activity,images,true,position,true);
		}
	}

	private void onDeleteClick(int position, View v) {
		removeAndRefresh(position);
		updateAddButton();
	}

	private void removeAndRefresh(int position) {
		removeThumbnailAt(position);
		notifyDataSetChanged();
	}

}
