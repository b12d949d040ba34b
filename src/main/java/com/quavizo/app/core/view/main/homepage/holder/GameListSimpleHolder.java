/*
 * Binds a home-page section as a colored title, an optional description and a vertical list of
 * games. The title joins title and subtitle and colors each part by range when its color string is
 * present. The list uses a generic adapter with MainGameNormalItemHolder and carries the hosting
 * fragment as tags.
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
import com.quavizo.app.core.view.main.homepage.holderbean.GameListSimpleHolderBean;
import com.quavizo.app.newproject.R;

/**
 * The base holder inflates getLayoutResId, wraps it with createViewHolder and calls
 * onBindViewHolder. mContext and _mFragment are inherited.
 */
public class GameListSimpleHolder  extends BaseItemHolder<GameListSimpleHolderBean, GameListSimpleHolder.ViewHolder> {

    public GameListSimpleHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_list_simple;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListSimpleHolderBean bean) {
        MainHomePageDataVo.DateBean dateBean = bean.getDateBean();
        // GONE collapses the title's space when both parts are empty.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Title then subtitle form one string. For example, "Top" plus " 10" gives "Top 10",
            // with title span 0..3 and subtitle span 6-3=3..6.
            String str = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                str += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                str += dateBean.getSub_title();
            }
            SpannableString spannableString = new SpannableString(str);
            // A color is applied only when its string is non-empty. A failed parse is swallowed,
            // so that part keeps the default color.
            if (!TextUtils.isEmpty(dateBean.getTitle()) && !TextUtils.isEmpty(dateBean.getTitle_color())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())), 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title()) && !TextUtils.isEmpty(dateBean.getSub_title_color())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())), str.length() - dateBean.getSub_title().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }

        // An empty description is hidden rather than shown blank.
        if (!TextUtils.isEmpty(dateBean.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(dateBean.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are built on every bind. The fragment is set under both
        // tag keys for the item holders.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MainHomePageDataVo.ImageDataBean.class, new MainGameNormalItemHolder(mContext,true))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, _mFragment);

        holder.recyclerView.setAdapter(adapter);
        // The adapter is new, so adding all items leaves it holding exactly this section's list.
        adapter.addAllData(dateBean.getData());
    }


    /**
     * Caches the title, description and list views. The title id comes from the core module's R.
     */
    public class ViewHolder extends AbsHolder {


        private TextView titleView;
        private TextView descriptionView;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        }
    }
}
