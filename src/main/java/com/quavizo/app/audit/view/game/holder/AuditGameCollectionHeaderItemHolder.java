/*
 * Binds a header row that shows a collection description. All styling is set in code on each bind:
 * 12×6 dp padding, a fixed background color, the app's main color for the text, 12 sp text size
 * and vertical centering. The width is forced to the full screen width.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;

public class AuditGameCollectionHeaderItemHolder extends AbsItemHolder<AuditGameCollectionHeaderVo, AuditGameCollectionHeaderItemHolder.ViewHolder> {

    public AuditGameCollectionHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_collection_header;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameCollectionHeaderVo data) {
        // Density is read again on every bind to convert the dp padding to pixels; for example, at
        // density 2 the padding is 24 px left and right and 12 px top and bottom.
        float scale = ScreenUtil.getDensity(mContext);
        holder.textView.setPadding((int) (12 * scale), (int) (6 * scale), (int) (12 * scale), (int) (6 * scale));
        holder.textView.setBackgroundColor(Color.parseColor("#FFF3E6"));
        holder.textView.setTextColor(ResCompat.getColor(R.color.audit_main_color));
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        // The width is the screen width in pixels from ScreenUtils, so the row spans the screen
        // whatever its parent measures. The LinearLayout params mean the text view's parent is
        // assumed to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.textView.setLayoutParams(params);
        holder.textView.setText(data.getDescription());
    }

    public class ViewHolder extends AbsHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = findViewById(R.id.tv_text);
        }
    }
}
