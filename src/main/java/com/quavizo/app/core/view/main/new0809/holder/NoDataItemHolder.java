/*
 * Shows the `msg` of a `NoMoreDataVo` in a single text view, as an end-of-list row.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.newproject.R;

public class NoDataItemHolder extends AbsItemHolder<NoMoreDataVo, NoDataItemHolder.ViewHolder> {

    public NoDataItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoMoreDataVo data) {
        // The message is shown as given. A null `msg` leaves the view empty, because
        // `setText(null)` displays no text.
        holder.text.setText(data.msg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_no_more_data;
    }

    public class ViewHolder extends AbsHolder {
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = findViewById(R.id.tv_text);
        }
    }
}
