package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.newproject.R;

/**
 * The footer row at the end of the home page sections: the row's message, or "no more".
 */
public class NewNoDataItemHolder extends AbsItemHolder<NoMoreDataVo, AbsHolder> {

    public NewNoDataItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_no_more;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull NoMoreDataVo data) {
        TextView text = holder.findViewById(R.id.tv_base_no_more);
        text.setText(TextUtils.isEmpty(data.msg) ? mContext.getString(R.string.base_no_more) : data.msg);
    }
}
