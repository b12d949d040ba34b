/*
 * Binds a home-page section with a colored heading, an optional description, a horizontal row of
 * tab labels and a vertical game list below them. Each tab object in the section's data holds a
 * label, a selected flag and its own game items, and the game list shows the items of the selected
 * tab. On bind, the first tab is marked selected and its items are loaded. Tapping a tab moves the
 * selected flag and swaps the game list's data. The two lists share state through the tabs'
 * selected flags and through the game adapter that the tab click handler captures.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListTabHolderBean;
import com.quavizo.app.newproject.R;

public class GameListTabHolder extends BaseItemHolder<GameListTabHolderBean, GameListTabHolder.ViewHolder> {

    public GameListTabHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_game_list_tab;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListTabHolderBean bean) {
        MainHomePageDataVo.DateBean data = bean.getDateBean();
        // Uses the same heading rule as the other list holders: the heading is hidden only when
        // both parts are empty, and otherwise title and sub-title are joined without a separator.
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
            // For example, title "New" and sub-title "Releases" give "NewReleases", so the title
            // span is 0 to 3 and the sub-title span is 11 - 8 = 3 to 11.
            SpannableString spannableString = new SpannableString(title);
            // A part is colored only when both it and its color string are non-empty. A color that
            // Color.parseColor rejects is dropped silently and the default text color stays.
            if (!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.getTitle_color())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getTitle_color())), 0, data.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(data.getSub_title()) && !TextUtils.isEmpty(data.getSub_title_color())) {
                try {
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

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The game list adapter is created before the tab adapter because the tab click handler
        // captures it and replaces its data.
        BaseRecyclerAdapter adapter =
                new BaseRecyclerAdapter.Builder<>()
                        .bind(GameInfoVo.class, new GameNormalItemHolder(mContext, true))
                        .build()
                        .setTag(R.id.tag_fragment, _mFragment)
                        .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.recyclerView.setAdapter(adapter);
        // The tabs get their own horizontal layout manager, separate from the vertical game list
        // above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.tabRecyclerView.setLayoutManager(layoutManager);
        // This anonymous adapter reads the tabs straight from the section's list, so its count and
        // styles follow the current flags on those objects.
        holder.tabRecyclerView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public int getItemCount() {
                // A null tab list yields zero tabs instead of failing.
                return data.getData() == null ? 0 : data.getData().size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_game_list_tab_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.labelView.setText(data.getData().get(position).getLabel());
                // A selected tab gets blue bold text on the blue outline, and any other tab gets
                // grey normal text on the grey outline. Both branches set color, background and
                // typeface, so a reused row never keeps an earlier style.
                if (data.getData().get(position).isLabelSelect()) {
                    viewHolder.labelView.setTextColor(Color.parseColor("#4E76FF"));
                    viewHolder.labelView.setBackgroundResource(R.drawable.ts_shape_4e76ff_big_radius_with_line);
                    viewHolder.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    viewHolder.labelView.setTextColor(Color.parseColor("#666666"));
                    viewHolder.labelView.setBackgroundResource(R.drawable.ts_shape_666666_big_radius_with_line);
                    viewHolder.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // After a tap exactly one tab is selected: the loop sets the flag for the tapped
                // index and clears it on all others. The game list then receives that tab's items
                // and both adapters redraw.
                viewHolder.itemView.setOnClickListener(v -> {
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (position == i) {
                            data.getData().get(i).setLabelSelect(true);
                        } else {
                            data.getData().get(i).setLabelSelect(false);
                        }
                    }
                    adapter.setDatas(data.getData().get(position).getItems());
                    adapter.notifyDataSetChanged();
                    // This unqualified call refers to the tab adapter itself, so every label
                    // rebinds with its new selection style.
                    notifyDataSetChanged();
                });
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                private TextView labelView;

                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);
                    labelView = itemView.findViewById(R.id.tv_tab);
                }
            }
        });

        // This runs on every bind, so the selection resets to the first tab each time the section
        // is bound and the game list starts with that tab's items. The tab rows are bound on a
        // later layout pass, so they see these flags even though the tab adapter was attached
        // above. With a null or empty tab list, the game list stays empty.
        if (data.getData() != null && data.getData().size() > 0) {
            for (int i = 0; i < data.getData().size(); i++) {
                data.getData().get(i).setLabelSelect(i == 0);
            }
            adapter.addAllData(data.getData().get(0).getItems());
        }
    }

    public class ViewHolder extends AbsHolder {
        private TextView titleView;
        private TextView descriptionView;
        private RecyclerView tabRecyclerView;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            tabRecyclerView = itemView.findViewById(R.id.recycler_view_tab);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

}
