/*
 * Lays out a MainMenuVo as a row of menu cells, each a vertical stack of a 50 dp icon over a bold
 * title. Every cell is one column's share of the screen width. The row is rebuilt on each bind,
 * and tapping a cell passes that entry to appJump.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.item.MainMenuVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class MainMenuItemHolder extends BaseItemHolder<MainMenuVo, MainMenuItemHolder.ViewHolder> {
    /**
     * Divides the screen width into cell widths; 0 would throw ArithmeticException on the integer
     * division in onBindViewHolder.
     */
    private int columns;

    public MainMenuItemHolder(Context context, int columns) {
        super(context);
        this.columns = columns;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainMenuVo data) {
        // Clears cells left over from the item this reused holder showed before.
        holder.container.removeAllViews();

        for (MainMenuVo.DataBean item : data.data) {
            View itemView = createMenuItemView(item);
            // Integer division drops the remainder. Example: 1080 px over 5 columns gives 216 px
            // cells; over 7 columns gives 154 px, leaving 2 px unused. Every entry gets a cell
            // even if there are more entries than columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(mContext) / columns,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The listener is set on the whole cell, so a tap on the icon or on the title both
            // trigger the jump.
            itemView.setOnClickListener(view -> onMenuItemClick(item, view));
            holder.container.addView(itemView, layoutParams);
        }
    }

    private View createMenuItemView(MainMenuVo.DataBean item) {
        LinearLayout itemView = new LinearLayout(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconView = new ImageView(mContext);
        // The icon is a fixed 50 x 50 dp, centered horizontally, with a 6 dp gap above it.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 50f), ScreenUtil.dp2px(mContext, 50f));
        iconLayoutParams.gravity = Gravity.CENTER;
        iconLayoutParams.topMargin = ScreenUtil.dp2px(mContext, 6f);
        itemView.addView(iconView, iconLayoutParams);
        GlideUtils.loadImage(mContext, item.icon, iconView);


        TextView titleView = new TextView(mContext);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleLayoutParams.gravity = Gravity.CENTER;
        titleLayoutParams.leftMargin = ScreenUtil.dp2px(mContext, 5f);
        titleLayoutParams.rightMargin = ScreenUtil.dp2px(mContext, 5f);
        titleLayoutParams.topMargin = ScreenUtil.dp2px(mContext, 10f);
        titleLayoutParams.bottomMargin = ScreenUtil.dp2px(mContext, 6f);
        titleView.setText(item.title);
        // Turning off font padding keeps the 10 dp top and 6 dp bottom margins as the real spacing
        // around the title.
        titleView.setIncludeFontPadding(false);
        // setTextSize with one argument uses sp, so this title follows the user's font scale.
        titleView.setTextSize(12);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        itemView.addView(titleView, titleLayoutParams);
        return itemView;
    }

    private void onMenuItemClick(MainMenuVo.DataBean item, View view) {
        // The menu entry itself is passed to appJump as the jump target.
        appJump(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_menu;
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = findViewById(R.id.ll_container);
        }
    }
}
