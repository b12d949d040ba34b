/*
 * Builds a page as a vertical stack of section views inside a caller's LinearLayout, using one
 * WallMainPage. initFirstPage is the only public entry, and it decides which private builders run
 * and in what order. Each builder inflates a block made of a header and a content area, then sets
 * the two title texts and wires the header's more link to jumpBlock. It then fills the content
 * area from its list and returns the block for the container to add. Every tap goes through
 * jumpBlock or jumpDetail, which pass the stored Activity to JumpActivity.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ColorCompat;
import com.quavizo.app.utils.compat.LifeCompat;
import com.quavizo.app.widget.expand.DensityUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class ViewCreator {
    /**
     * Serves as the inflation context, the Glide context, the source of the screen width and the
     * starting point for navigation. Only initFirstPage checks that this Activity is still alive;
     * the private builders assume it.
     */
    private Activity activity;

    public ViewCreator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows only the first entry of banner, so the list must not be empty; initFirstPage checks
     * this before calling. Because inflate gets a null parent, the layout params on the XML root
     * are not applied, and the container supplies its defaults when the view is added.
     */
    private View initBannerView(List<PicData> banner) {
        View banneView = LayoutInflater.from(activity).inflate(R.layout.aop_item_banner2, null, false);
        ImageView banner_img = banneView.findViewById(R.id.banner);
        PicData picData = banner.get(0);
        GlideUtils.loadImage(activity, picData.pic, banner_img, R.mipmap.aop_bg_static_1);
        banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetail(picData);
            }
        });
        return banneView;
    }

    /**
     * Builds the HOT block as a horizontal row with one image per hotlist entry. Each image shows
     * its guanzhu count followed by the 关注 label. The more link opens the block named 大家都在用, the
     * same text shown as the title.
     */
    private View initHotView(List<PicData> hotlist) {
        View moudle = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);
        TextView title_eng = moudle.findViewById(R.id.title_english);
        TextView title_cn = moudle.findViewById(R.id.title_cn);
        TextView more = moudle.findViewById(R.id.more);
        LinearLayout bga = moudle.findViewById(R.id.content);

        title_eng.setText("HOT");
        title_cn.setText("大家都在用");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBlock("大家都在用");
            }
        });

        // Every item view goes into this one row, and the row is added to the block's content area
        // only after the loop ends.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_item_horize, null, false);
        LinearLayout contentList = contentView.findViewById(R.id.content_horizon);
        for (int i = 0; i < hotlist.size(); i++) {
            PicData data = hotlist.get(i);
            View imgview = LayoutInflater.from(activity).inflate(R.layout.aop_item_img_type1, null, false);
            ImageView imageView = imgview.findViewById(R.id.img);
            TextView tv = imgview.findViewById(R.id.num);
            GlideUtils.loadImage(activity, data.pic, imageView, R.mipmap.aop_bg_static_3);
            tv.setText(data.guanzhu + "关注");
            // data is a new local on each pass, so each listener opens the detail of its own item,
            // not the last one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetail(data);
                }
            });
            contentList.addView(imgview);

        }
        bga.addView(contentView);
        return moudle;
    }

    /**
     * Built like initHotView, but it uses the aop_item_block_sp header and a wrapping flex layout.
     * Every image gets a fixed width so that two fit on each row.
     */
    private View initNew(List<PicData> hotlist) {
        View moudle = LayoutInflater.from(activity).inflate(R.layout.aop_item_block_sp, null, false);
        TextView title_eng = moudle.findViewById(R.id.title_english);
        TextView title_cn = moudle.findViewById(R.id.title_cn);
        TextView more = moudle.findViewById(R.id.more);
        LinearLayout bga = moudle.findViewById(R.id.content);

        title_eng.setText("NEW");
        title_cn.setText("新品安利");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBlock("新品安利");
            }
        });

        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_item_flex, null, false);
        FlexboxLayout contentList = contentView.findViewById(R.id.content_flex);
        // Integer half of the screen width, computed once because it is the same for every item.
        // An odd width such as 1081 gives 540.
        int n = (ScreenUtil.getScreenWidth(activity) / 2);
        for (int i = 0; i < hotlist.size(); i++) {
            PicData data = hotlist.get(i);
            View imgview = LayoutInflater.from(activity).inflate(R.layout.aop_item_img_type2, null, false);
            // two images per row: half the screen width minus spacing
            int w = n - DensityUtils.dp2px(activity, 12);
            // Example: on a 1080 px screen where dp2px(12) returns 36, n is 540 and w is 504. Two
            // items then take 1008 px, leaving 72 px of spacing. The height follows the content.
            FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(w, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            imgview.setLayoutParams(param);
            ImageView imageView = imgview.findViewById(R.id.img);
            GlideUtils.loadImage(activity, data.pic, imageView, R.mipmap.aop_bg_static_3);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetail(data);
                }
            });
            contentList.addView(imgview);
        }
        bga.addView(contentView);
        return moudle;
    }

    /**
     * Builds the TYPE block as wrapping chips. Each chip takes its text and its click target from
     * tag.lx_name. The more link opens the fixed 全部类型 block, not the displayed title 类型.
     */
    private View initType(List<WallMainPage.Tag> taglist) {
        View moudle = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);
        TextView title_eng = moudle.findViewById(R.id.title_english);
        TextView title_cn = moudle.findViewById(R.id.title_cn);
        TextView more = moudle.findViewById(R.id.more);
        LinearLayout bga = moudle.findViewById(R.id.content);

        title_eng.setText("TYPE");
        title_cn.setText("类型");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBlock("全部类型");
            }
        });

        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_item_flex, null, false);
        FlexboxLayout contentList = contentView.findViewById(R.id.content_flex);
        for (int i = 0; i < taglist.size(); i++) {
            WallMainPage.Tag tag = taglist.get(i);
            View tagview = LayoutInflater.from(activity).inflate(R.layout.aop_item_tag, null, false);
            TextView tv = tagview.findViewById(R.id.tag);
            tv.setText(tag.lx_name);
            // tag.color is parsed with R.color.colorPrimary as the second argument to
            // ColorCompat.parseColor, and the result is used directly as the chip's text color.
            int color = ColorCompat.parseColor(tag.color, R.color.colorPrimary);
            tv.setTextColor(color);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpBlock(tag.lx_name);
                }
            });

            FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Only the right margin is non-zero (10 dp), which spaces chips along a row; nothing
            // here adds a gap between rows. These dp values are converted with the application
            // context, not the activity.
            param.setMargins(DensityUtils.dp2px(App.getAppContext(), 0), DensityUtils.dp2px(App.getAppContext(), 0), DensityUtils.dp2px(App.getAppContext(), 10), DensityUtils.dp2px(App.getAppContext(), 0));
            // Passing the params to addView applies them to this chip in place of the defaults
            // left by the null-parent inflate.
            contentList.addView(tagview, param);
        }
        bga.addView(contentView);
        return moudle;
    }

    /**
     * Builds one topic block: the header shows 专题 with the topic name beside it, and the content
     * is a two-column staggered grid of the topic's tulist pictures.
     */
    private View initBlock(WallMainPage.Block block) {
        View moudle = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);
        TextView title_eng = moudle.findViewById(R.id.title_english);
        TextView title_cn = moudle.findViewById(R.id.title_cn);
        TextView more = moudle.findViewById(R.id.more);
        LinearLayout bga = moudle.findViewById(R.id.content);

        title_eng.setText("专题");
        title_cn.setText(block.zt_name);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBlock(block.zt_name);
            }
        });

        View contentView = LayoutInflater.from(activity).inflate(R.layout.aop_item_list, null, false);
        RecyclerView content = contentView.findViewById(R.id.content_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Setting the item animator to null turns off RecyclerView's add, remove and change
        // animations for this grid.
        content.setItemAnimator(null);
        content.addItemDecoration(
                new CustomRecyclerView.StaggeredDividerItemDecoration(activity, 5));
        // The callback receives an adapter position and looks it up in block.tulist at click time.
        // It therefore relies on the adapter showing that same list in the same order.
        PicAdapter adapter = new PicAdapter(activity, block.tulist, pos -> jumpDetail(block.tulist.get(pos)));
        // A RecyclerView lays out no items until it has a layout manager; here the manager is set
        // before the adapter.
        content.setLayoutManager(layoutManager);
        content.setAdapter(adapter);
        bga.addView(contentView);
        return moudle;
    }

    /**
     * Both jump helpers only forward to JumpActivity with the stored activity, so every navigation
     * from this page starts from that Activity.
     */
    private void jumpBlock(String name) {
        JumpActivity.jumpBlock(activity, name);
    }

    private void jumpDetail(PicData data) {
        JumpActivity.jumpDetail(activity, data);
    }

    /**
     * Rebuilds the page in a fixed order: banner, hot, type, new, one block per topic, then a
     * white filler view. It does nothing when either argument is null or LifeCompat.isAlive(activity) is
     * false. A section whose list is null or empty is skipped.
     */
    public void initFirstPage(LinearLayout container, WallMainPage wallpage) {
        if (container == null || wallpage == null || !LifeCompat.isAlive(activity)) {
            return;
        }
        // Clearing first makes a repeat call replace the page instead of adding a second copy
        // below the first.
        container.removeAllViews();

        if (wallpage.lunbolist != null && wallpage.lunbolist.size() > 0) {
            container.addView(initBannerView(wallpage.lunbolist));
        }
        if (wallpage.douzaiyonglist != null && wallpage.douzaiyonglist.size() > 0) {
            container.addView(initHotView(wallpage.douzaiyonglist));
        }
        if (wallpage.lx_list != null && wallpage.lx_list.size() > 0) {
            container.addView(initType(wallpage.lx_list));
        }
        if (wallpage.anlilist != null && wallpage.anlilist.size() > 0) {
            container.addView(initNew(wallpage.anlilist));
        }
        // Adds one block per topic, in zt_list order.
        if (wallpage.zt_list != null && wallpage.zt_list.size() > 0) {
            for (int i = 0; i < wallpage.zt_list.size(); i++) {
                container.addView(initBlock(wallpage.zt_list.get(i)));
            }
        }
        // Added even when every section was skipped, so the container always ends with this
        // filler.
        container.addView(LayoutInflater.from(activity).inflate(R.layout.aop_item_white, null, false));
    }


}
