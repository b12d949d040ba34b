/*
 * Binds one home-page section made of a two-part colored heading, an optional description and a
 * vertical nested list of game entries. onBindViewHolder takes the section from the bean and
 * builds the heading text and its spans. It then shows or hides the description and attaches a new
 * adapter filled with the section's entries. Each bind replaces the nested adapter, so nothing
 * from an earlier item is kept.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListSimpleHolderBeanV2;
import com.quavizo.app.newproject.R;

public class GameListSimpleHolderV2 extends BaseItemHolder<GameListSimpleHolderBeanV2, GameListSimpleHolderV2.ViewHolder> {

    public GameListSimpleHolderV2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_list_simple;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListSimpleHolderBeanV2 bean) {
        MainHomePageDataVo.DateBean data = bean.getDateBean();

        // The heading is hidden only when both title and sub-title are empty. If either one is
        // present, the two are joined with no separator and each part can carry its own color.
        if (TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String title = "";
            if (!TextUtils.isEmpty(data.getTitle())) {
                title += data.getTitle();
            }
            if (!TextUtils.isEmpty(data.getSub_title())) {
                title += data.getSub_title();
            }
            // Spans index into the joined string. For example, title "Hot" and sub-title "Games"
            // give "HotGames", so the title span is 0 to 3 and the sub-title span is 8 - 5 = 3 to
            // 8.
            SpannableString spannableString = new SpannableString(title);
            // A part is colored only when both its text and its color string are non-empty. If
            // Color.parseColor rejects the string, the exception is swallowed and that part keeps
            // the view's default color.
            if (!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.getTitle_color())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getTitle_color())), 0, data.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(data.getSub_title()) && !TextUtils.isEmpty(data.getSub_title_color())) {
                try {
                    // The sub-title always sits at the end of the joined string, so its start is
                    // the total length minus its own length. This gives start 0 when the title is
                    // empty.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getSub_title_color())), title.length() - data.getSub_title().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }

            holder.titleView.setText(spannableString);
        }

        if (!TextUtils.isEmpty(data.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(data.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // Holders are reused, so every bind builds a new layout manager and adapter instead of
        // keeping the previous item's list.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows of type ImageDataBean are drawn by MainGameNormalItemHolder, and the hosting
        // fragment is stored under both fragment tag ids of the adapter.
        BaseRecyclerAdapter adapter =
                new BaseRecyclerAdapter.Builder<>()
                        .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext, false, true))
                        .build()
                        .setTag(R.id.tag_fragment, _mFragment)
                        .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.recyclerView.setAdapter(adapter);

        adapter.addAllData(data.getData());
    }

    public class ViewHolder extends AbsHolder {
        private TextView titleView;
        private TextView descriptionView;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the core module's R class, while the other two ids come from
            // this project's R.
            titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

}
