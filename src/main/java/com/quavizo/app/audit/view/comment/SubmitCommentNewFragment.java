/*
 * Lets a user write a text post, attach photos and submit them. Every edit is saved to an ACache
 * draft under one fixed key, so the text survives leaving the screen; the draft is deleted only
 * after a successful submit. Picked photos arrive as sticky PhotoEvents and are prepended to the
 * ThumbnailAdapter grid. On post, the text length and local photo sizes are checked, and the
 * photos are compressed with Luban. The text and compressed files then go to
 * SubmitViewModel.submitFiles, and an OK response sets result -1 and pops the fragment.
 */
package com.quavizo.app.audit.view.comment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.event.PhotoEvent;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.audit.vm.SubmitViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.ConstUtils;
import com.quavizo.app.core.tool.utilcode.FileUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.cache.ACache;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sdcard.SdCardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitCommentNewFragment extends BaseFragment<SubmitViewModel> implements View.OnClickListener {
	private ImageView backIcon;
	private TextView titleView;
	private EditText commentEdit;
	private TextView postButton;

	/**
	 * Created in initList; OnEvent and sentCommentAction both skip their work while it is still
	 * null.
	 */
	ThumbnailAdapter thumbnailAdapter;
	private RecyclerView thumbnailList;

	/**
	 * The draft key is editKeyPrefix + tempKey, that is "COMMENT_EDIT_KEY" + "temp", so every
	 * instance of this screen reads and writes the same single draft.
	 */
	private String editKeyPrefix = "COMMENT_EDIT_KEY";
	private String tempKey = "temp";

	public static SubmitCommentNewFragment newInstance(){
		return new SubmitCommentNewFragment();
	}

	private void bindView() {
		backIcon = findViewById(R.id.ic_actionbar_back);
		titleView = findViewById(R.id.ic_actionbar_title);

		postButton = findViewById(R.id.tv_post_comment);

		commentEdit = findViewById(R.id.et_comment);
		thumbnailList = findViewById(R.id.recyclerView_thumbnail);

		backIcon.setOnClickListener(v -> pop());
		titleView.setText("发布动态");


		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(ResCompat.getColor(R.color.audit_main_color));
		// density comes from the base class; 24 * density turns 24 dp into pixels for the corner
		// radius.
		drawable.setCornerRadius(24 * density);
		postButton.setBackground(drawable);
		postButton.setOnClickListener(this);


		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed text is saved on every change, before the length check. Past 499
				// characters, setText below fires this method again; that pass saves the shortened
				// text and, at exactly 499, does not cut again. Example: pasting 520 characters
				// keeps the first 499, with the cursor at the end.
				String editContent = commentEdit.getText().toString().trim();
				saveEditComment(tempKey,editContent);
				if (editContent.length() > 499) {
					commentEdit.setText(editContent.substring(0,499));
					commentEdit.setSelection(commentEdit.getText().toString().length());
					ToastT.warning("亲，字数超过啦~");
				}
			}
		});




		// The watcher is already attached, so restoring the draft also saves the same text again.
		String editComment = getSavedEditComment(tempKey);
		if (!TextUtils.isEmpty(editComment)) {
			commentEdit.setText(editComment);
			commentEdit.setSelection(editComment.length());
		}

		// initList must run first, because OnEvent only consumes the event once thumbnailAdapter
		// is set.
		initList();
		PhotoEvent pendingEvent = EventBus.getDefault().getStickyEvent(PhotoEvent.class);
		if (pendingEvent != null) {
			OnEvent(pendingEvent);
		}
	}

	@Override
	public void initView(Bundle state) {
		super.initView(state);
		showSuccess();
		bindView();
	}

	/**
	 * Nothing is sent when mViewModel is null. onAfter clears the loading indicator. On an OK
	 * state the draft is deleted before popping, so the next visit starts empty. Any other state
	 * shows the server message and keeps the draft, and a null BaseVo shows nothing.
	 */
	private void commentUpload(String commentMoments, List<File> fileList) {
		if (mViewModel != null) {
			mViewModel.submitFiles(commentMoments,fileList, new OnBaseCallback() {
				@Override
				public void onAfter() {
					super.onAfter();
					loadingComplete();
				}

				@Override
				public void onSuccess(BaseVo data) {
					if (data != null) {
						if (data.isStateOK()) {
							ToastT.success("提交成功！");
							deleteSaveEditComment(tempKey);
							setFragmentResult(-1,null);
							pop();
						} else {
							ToastT.error(data.getMsg());
						}
					}
				}
			});
		}
	}

	/**
	 * A null list stops here, and an empty list uploads the text at once with no loading
	 * indicator. Otherwise Luban compresses the files (gear 3, max size 200) under a loading
	 * indicator. On error the indicator is cleared and nothing is sent. On success the compressed
	 * files are uploaded in place of the originals, and the upload callback clears the indicator.
	 */
	private void compressAction(String commentMoments, List<File> fileList) {
		if (fileList == null) return;
		if (fileList.isEmpty()) {
			commentUpload(commentMoments, fileList);
		} else {
			loading("图片压缩中...");
			Luban.compress(_mActivity, fileList)                    //传入要压缩的图片集合
					.putGear(3)
					.setMaxSize(200)
					.launch(new OnMultiCompressListener() {

						@Override
						public void onError(Throwable e) {
							Logger.e("compress error");
							e.printStackTrace();
							loadingComplete();
							ToastT.error("图片压缩失败，请重试");
						}

						@Override
						public void onStart() {
							Logger.e("compress start");
						}

						@Override
						public void onSuccess(List<File> result) {
							commentUpload(commentMoments, result);
						}
					});
		}
	}

	@Override
	public int getContentResId() {
		return R.id.ll_content_layout;
	}

	private void deleteSaveEditComment(String tempKey){
		ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
		aCache.remove(editKeyPrefix+tempKey);
	}

	/**
	 * Read errors are printed and return null, which bindView treats as no draft; saving and
	 * deleting do not catch.
	 */
	private String getSavedEditComment(String tempKey) {
		try {
			ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
			return aCache.getAsString(editKeyPrefix + tempKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void saveEditComment(String tempKey, String content) {
		ACache aCache = ACache.get(SdCardManager.getInstance().getCacheDir(_mActivity));
		aCache.put(editKeyPrefix + tempKey, content);
	}

	private void initList() {
		// A four-column grid that starts with only the add tile (type 1); picked photos are later
		// prepended before it.
		GridLayoutManager layoutManager = new GridLayoutManager(_mActivity,4);
		thumbnailList.setLayoutManager(layoutManager);
		List<ThumbnailBean> list = new ArrayList<>();
		ThumbnailBean addThumbnail = new ThumbnailBean();
		addThumbnail.setType(1);
		list.add(addThumbnail);
		thumbnailAdapter = new ThumbnailAdapter(_mActivity,list);
		thumbnailList.setAdapter(thumbnailAdapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_submit_comment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_post_comment:
				// Only the post button is routed here, and checkAuditLogin must pass before
				// anything is sent.
				if(checkAuditLogin()){
					sentCommentAction();
				}
				break;
		}
	}

	/**
	 * Text shorter than 15 characters after trimming is refused. Add tiles and network images
	 * (imageType 1) are skipped, so only local files are uploaded. Any local file over 3 MB stops
	 * the whole post with a warning naming its 1-based position. For example, if the third tile is
	 * 3.4 MB, the warning names picture 3 and nothing is sent.
	 */
	private void sentCommentAction() {
		String commentString = commentEdit.getText().toString().trim();
		if (commentString.length() < 15) {
			ToastT.warning("亲，点评内容不要少于15字哦~");
			return;
		}

		if (thumbnailAdapter == null) return;

		List<ThumbnailBean> thumbnails = thumbnailAdapter.getThumbnails();
		List<File> fileList = new ArrayList<>();

		for (int i = 0; i < thumbnails.size(); i++) {
			ThumbnailBean thumbnailBean = thumbnails.get(i);
			if(thumbnailBean.getType() == 1 || thumbnailBean.getImageType() == 1){
				continue;
			}else{
				File file = new File(thumbnailBean.getLocalUrl());
				double sizeM = FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB);
				if(sizeM > 3){
					ToastT.warning("第"+(i+1)+"张图片大小超过了3MB，请选择小于3MB的图片");
					return;
				}else {
					fileList.add(file);
				}
			}

		}
		compressAction(commentString,fileList);
	}

	/**
	 * This is sticky and delivered on the main thread, so a PhotoEvent posted before registration
	 * still reaches this fragment; one that comes before the grid exists is taken up again by
	 * bindView. Once added, it is removed, so a later screen does not get the same picks.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void OnEvent(PhotoEvent event){
		List<String> paths = event.a();
		List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
		for (String s : paths) {
			ThumbnailBean thumbnailBean = new ThumbnailBean();
			thumbnailBean.setType(0);
			thumbnailBean.setImageType(0);
			thumbnailBean.setLocalUrl(s);
			thumbnailBeans.add(thumbnailBean);
		}
		if(thumbnailAdapter != null){
			EventBus.getDefault().removeStickyEvent(event);
			thumbnailAdapter.prependThumbnails(thumbnailBeans);
			thumbnailAdapter.notifyDataSetChanged();

			thumbnailAdapter.updateAddButton();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// register is guarded because EventBus throws when an object registers twice. It pairs
		// with the unregister in onDestroyView, so sticky PhotoEvents can arrive once the view is
		// being created.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
	}

	@Override
	public Object getStateEventKey() {
		return null;
	}


}
