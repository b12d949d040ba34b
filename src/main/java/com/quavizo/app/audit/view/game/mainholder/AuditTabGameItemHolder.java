/*
 * A list row that shows two switchable game lists in a nested RecyclerView, or hides its tab block
 * when the row's game type is 4. On bind it builds a new nested adapter, wires both tab buttons,
 * then fires a tab 1 click so the row opens filled from getRemen_list; tab 2 fills from
 * getZuixin_list. fillAdapter turns each AuditGameInfoVo into the model its tp_type selects, so
 * one adapter draws four row kinds. The tab 2 red dot compares the row's max game id with a value
 * kept per game type in shared preferences. tabType and adapter live on this holder object rather
 * than on ViewHolder, so each bind overwrites them.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.List;

public class AuditTabGameItemHolder extends AuditBaseItemHolder<AuditTabGameInfoVo, AuditTabGameItemHolder.ViewHolder> {

    /**
     * 默认tab 1（热门）
     */
    int tabType = 1;
    /**
     * Replaced on every bind of a visible row; fillAdapter always writes into the adapter built
     * most recently.
     */
    BaseRecyclerAdapter adapter;

    public AuditTabGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_main_tab;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull AuditTabGameInfoVo data) {

        // Type 4 skips adapter setup, listeners and the red-dot check, so only the visibility
        // changes for such rows.
        if (data.getGame_type() == 4) {
            holder.mainTabLayout.setVisibility(View.GONE);
        } else {
            holder.mainTabLayout.setVisibility(View.VISIBLE);

            // Each bind target class matches a type fillAdapter may add, so every converted item
            // finds a holder; the nested holders receive _mFragment under tag_fragment.
            adapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(AuditGameInfoVo.class, new AuditGameNormalItemHolder(mContext))
                    .bind(AuditGameAlbumVo.class, new AuditGameAlbumItemHolder(mContext))
                    .bind(AuditGameAlbumListVo.class, new AuditGameAlbumListItemHolder(mContext))
                    .bind(AuditGameFigurePushVo.class, new AuditGameFigurePushItemHolder(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment);

            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerView.setAdapter(adapter);

            // tabType must be set before loadTabData, which switches on it to choose the list.
            holder.tab1Button.setOnClickListener(v -> {
                resetTabs(holder);
                tabType = 1;

                // Tab 1 is checked through the group, while tab 2 is set directly after resetTabs
                // has cleared both.
                holder.tabGroup.check(R.id.rb_tab_discount_1);
                loadTabData(holder, data);
            });
            holder.tab2Button.setOnClickListener(v -> {
                resetTabs(holder);
                tabType = 2;
                // updateRedDot has already saved the newer id, so once hidden here the dot stays
                // hidden on later binds until a higher id arrives.
                holder.redDot.setVisibility(View.GONE);
                holder.tab2Button.setChecked(true);

                loadTabData(holder, data);
            });
            // Runs the tab 1 listener, so every bind starts on tab 1 with its list loaded; it has
            // to follow setAdapter because fillAdapter writes into the adapter field.
            holder.tab1Button.performClick();
            updateRedDot(holder, data);
        }
    }

    /**
     * A null list for the chosen tab leaves the previous rows in place, since the adapter is only
     * cleared inside fillAdapter.
     */
    protected void loadTabData(@NonNull ViewHolder holder, final @NonNull AuditTabGameInfoVo data) {
        if (data == null) {
            return;
        }
        switch (tabType) {
            case 1:
                //热门
                if (data.getRemen_list() != null) {
                    fillAdapter(data.getRemen_list());
                }
                break;
            case 2:
                //最新
                if (data.getZuixin_list() != null) {
                    fillAdapter(data.getZuixin_list());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears both buttons so the one checked next is the only checked tab.
     */
    private void resetTabs(ViewHolder holder) {
        holder.tabGroup.clearCheck();
        holder.tab2Button.setChecked(false);
    }

    /**
     * Maps tp_type to a row model: 1 becomes a figure-push item unless Setting.hideFigurePush
     * drops it, 2 an album, 3 an album list, and any other value keeps the item itself. Example:
     * types [2, 0, 1] with hideFigurePush true give two rows, album then normal.
     */
    private void fillAdapter(List<AuditGameInfoVo> list) {
        adapter.clear();

        for (AuditGameInfoVo infoVo : list) {
            if (infoVo.getTp_type() == 1) {
                if (!Setting.hideFigurePush) {
                    adapter.addData(infoVo.getGameFigurePushVo());
                }
            } else if (infoVo.getTp_type() == 2) {
                adapter.addData(infoVo.getGameAlbumVo());
            } else if (infoVo.getTp_type() == 3) {
                adapter.addData(infoVo.getGameAlbumListVo());
            } else {
                adapter.addData(infoVo);
            }
        }
        // A full refresh, because clear and the adds happen in one pass.
        adapter.notifyDataSetChanged();
    }

    /**
     * Field initializers run after super(context) returns, so mContext is read once the base
     * constructor has finished. ViewHolder multiplies dp sizes by this value: a 24dp radius at
     * density 3.0 is 72px.
     */
    private float density = ScreenUtil.getScreenDensity(mContext);

    /**
     * StateListDrawable uses the first entry whose states match, so the checked and unchecked
     * entries decide the background. Text takes checkedTextColor only when the button is both
     * checked and enabled.
     */
    public void styleTabButton(RadioButton button, int normalTextColor, int checkedTextColor, Drawable normalDrawable, Drawable checkedDrawable) {
        //背景drawable
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        background.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
        background.addState(new int[]{android.R.attr.state_selected}, checkedDrawable);
        background.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
        button.setBackground(background);

        //文字颜色
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                // 其他情况
                new int[]{}
        };

        int[] colors = new int[]{
                checkedTextColor,   // 选中且启用时的颜色
                normalTextColor    // 其他状态时的颜色
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        button.setTextColor(colorStateList);
    }

    /**
     * Shows the dot only when max_gameid is above the stored value for this game type (0 if none),
     * and stores the new value at once. Example: stored 100 and incoming 105 saves 105 and shows
     * the dot; the next bind with 105 hides it.
     */
    private void updateRedDot(@NonNull ViewHolder holder, final @NonNull AuditTabGameInfoVo data) {
        if (null == data) {
            return;
        }
        try {
            int max_game_id = data.getMax_gameid();
            if (null != holder.redDot) {
                SPUtils spUtils = new SPUtils(mContext, "SP_AUDIT_MAIN_PAGER");
                String key = "AUDIT_MAX_GAME_ID_" + data.getGame_type();
                if (max_game_id > spUtils.getInt(key, 0)) {
                    spUtils.putInt(key, max_game_id);
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tab views and styles both buttons with the outer density: a 24dp-radius white pill
     * with a 1dp orange stroke when checked and a light grey stroke otherwise.
     */
    public class ViewHolder extends AbsHolder {
        private LinearLayout mainTabLayout;
        private LinearLayout titleLayout;
        private RadioGroup tabGroup;
        private RadioButton tab1Button;
        private RadioButton tab2Button;
        private View redDot;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mainTabLayout = findViewById(R.id.ll_game_main_tab);
            titleLayout = findViewById(R.id.ll_game_select_title);
            tabGroup = findViewById(R.id.rg_tab_discount);
            tab1Button = findViewById(R.id.rb_tab_discount_1);
            tab2Button = findViewById(R.id.rb_tab_discount_2);
            redDot = findViewById(R.id.view_red_dot);
            recyclerView = findViewById(R.id.recycler_view);

            GradientDrawable checkedDrawable = new GradientDrawable();
            checkedDrawable.setCornerRadius(24 * density);
            checkedDrawable.setColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
            checkedDrawable.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));

            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setCornerRadius(24 * density);
            normalDrawable.setColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
            normalDrawable.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_f5f5f5));

            int normalTextColor = ContextCompat.getColor(mContext, R.color.color_8e8e94);
            int checkedTextColor = ContextCompat.getColor(mContext, R.color.color_ff8f19);
            styleTabButton(tab1Button, normalTextColor, checkedTextColor, normalDrawable, checkedDrawable);
            styleTabButton(tab2Button, normalTextColor, checkedTextColor, normalDrawable, checkedDrawable);
        }
    }
}
