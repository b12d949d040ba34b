/*
 * Binds a home-page section made of a two-color title, a large container image and up to three
 * game rows, with a "more" link when the container holds more games. onBindViewHolder builds the
 * title first and gives the nested list a new adapter. It then cancels any image load left from an
 * earlier bind and lays out the image, list, backgrounds and margins according to whether the
 * container has games. Both the image and the more link open the same collection page through the
 * attached fragment.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.MainGameContainerHolderBean;
import com.quavizo.app.core.view.main.new0809.NewMainPageGameCollectionFragment;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

public class MainGameContainerHolder extends BaseItemHolder<MainGameContainerHolderBean, MainGameContainerHolder.ViewHolder> {
    public MainGameContainerHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_container;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainGameContainerHolderBean containerHolderBean) {
        MainHomePageDataVo.DateBean bean = containerHolderBean.getDateBean();
        // When both are empty the title is hidden; when only one is present, the text holds just
        // that part.
        if (TextUtils.isEmpty(bean.getTitle()) && TextUtils.isEmpty(bean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Title and subtitle are joined with no separator: title "Hot" and subtitle "Picks"
            // give "HotPicks", with 0..3 in the title color and 3..8 (8 - 5 to 8) in the subtitle
            // color.
            String str = "";
            if (!TextUtils.isEmpty(bean.getTitle())) {
                str += bean.getTitle();
            }
            if (!TextUtils.isEmpty(bean.getSub_title())) {
                str += bean.getSub_title();
            }

            SpannableString spannableString = new SpannableString(str);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                try {
                    // If Color.parseColor cannot parse the color string it throws, and the empty
                    // catch leaves that part in the view's default text color.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(bean.getTitle_color())),
                            0, bean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(bean.getSub_title())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(bean.getSub_title_color())),
                            str.length() - bean.getSub_title().length(),
                            str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(spannableString);
        }

        // A new layout manager and adapter are set on every bind; the adapter draws each
        // ImageDataBean with MainGameNormalItemHolder and gets the same fragment under both tags.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.recyclerView.setAdapter(mAdapter);

        // Cancelling the previous request stops a slow load from an earlier item from drawing its
        // bitmap into this reused view.
        if (holder.imageTarget != null) {
            Glide.with(mContext).clear(holder.imageTarget);
            holder.imageTarget = null;
        }
        MainHomePageDataVo.ContainerDataBean container = bean.getContainer();
        // Without a container, the title and an adapter with no data are bound, and the container's
        // image, links and areas are cleared.
        if (container != null) {

            // The image is loaded as a bitmap so that its real size can set the view's size below,
            // with a placeholder while loading and a rounded-corner transform of 5.
            RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap().load(container.getPic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, 5));
            holder.imageTarget = builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (null != resource && null != holder.bigImage.getLayoutParams()) {
                        holder.bigImage.setImageBitmap(resource);
                        ViewGroup.LayoutParams lp = holder.bigImage.getLayoutParams();
                        //图片宽度
                        int imageWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60);//宽度
                        // Width is the screen width minus 60dp, and height keeps the bitmap's
                        // aspect ratio using integer math; on a 1080px screen at density 3, a
                        // 600x300 bitmap gets 900 x (300 * 900 / 600) = 450px.
                        int imageHeight = resource.getHeight() * imageWidth / resource.getWidth();
                        lp.width = imageWidth;
                        lp.height = imageHeight;
                        holder.bigImage.setLayoutParams(lp);
                    }
                }
            });

            holder.bigImage.setOnClickListener(v -> {
                openContainerCollection(container, v);
            });

            // The cast requires bigImage's parent to be a ConstraintLayout; the setMargins calls
            // below zero the side and bottom margins and change only the top one.
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.bigImage.getLayoutParams();
            if (container.getList() != null && container.getList().size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                // At most three games are shown: for five games the first three are bound as a
                // subList view of the container's list, and the more link appears.
                if (container.getList().size() > 3) {
                    mAdapter.setDatas(container.getList().subList(0, 3));
                    holder.moreView.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setDatas(container.getList());
                    holder.moreView.setVisibility(View.GONE);
                }
                // When there is a game list, both background images are hidden and the top margin
                // is 5dp.
                holder.bgImage.setVisibility(View.GONE);
                holder.bgImage1.setVisibility(View.GONE);

                lp.setMargins(0, ScreenUtil.dp2px(mContext, 5), 0, 0);
            } else {
                // When the list is null or empty, the list and the more link are hidden, both
                // backgrounds are shown, and the top margin grows to 10dp.
                holder.bgImage.setVisibility(View.VISIBLE);
                holder.bgImage1.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);

                lp.setMargins(0, ScreenUtil.dp2px(mContext, 10), 0, 0);
            }
            holder.bigImage.setLayoutParams(lp);

            // The listener is set even when the link is hidden, so it only takes effect once more
            // than three games are present.
            holder.moreView.setOnClickListener(v -> {
                openMoreCollection(container, v);
            });
        } else {
            holder.bigImage.setImageDrawable(null);
            holder.bigImage.setOnClickListener(null);
            holder.moreView.setOnClickListener(null);
            holder.moreView.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.bgImage.setVisibility(View.GONE);
            holder.bgImage1.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the collection page for the container's id and does nothing when no fragment is
     * attached; openContainerCollection does the same for taps on the big image.
     */
    private void openMoreCollection(MainHomePageDataVo.ContainerDataBean container, View v) {
        if (_mFragment != null) {
            _mFragment.startFragment(NewMainPageGameCollectionFragment.newInstance(true, container.getId()));
        }
    }

    private void openContainerCollection(MainHomePageDataVo.ContainerDataBean container, View v) {
        if (_mFragment != null && null != _mFragment) {
            _mFragment.startFragment(NewMainPageGameCollectionFragment.newInstance(true, container.getId()));
        }
    }

    public class ViewHolder extends AbsHolder {
        private TextView titleView;
        private RecyclerView recyclerView;
        private ImageView bgImage;
        private ImageView bgImage1;

        private ImageView bigImage;
        private TextView moreView;
        /**
         * Holds the Glide target of the current load so that the next bind can clear it; it stays
         * null after a bind without a container.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            recyclerView = findViewById(R.id.recycler_view);
            bgImage = findViewById(R.id.iv_image_bg);
            bgImage1 = findViewById(R.id.iv_image_bg1);
            bigImage = findViewById(R.id.big_image);
            moreView = findViewById(R.id.tv_more);
        }
    }
}
