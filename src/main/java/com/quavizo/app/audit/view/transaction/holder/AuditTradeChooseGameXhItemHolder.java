/*
 * Draws one selectable row in the list that AuditTransactionChooseXhFragment uses to choose an
 * account entry (AuditGameXhInfoVo.DataBean); the row shows the display name and a recharge total.
 * Selection is kept neither in the row nor in the data. On each bind, onBindViewHolder asks the
 * hosting fragment through isSelected with the item's id. A change of selection therefore only
 * shows once the row is bound again.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionChooseXhFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.newproject.R;

public class AuditTradeChooseGameXhItemHolder extends AuditBaseItemHolder<AuditGameXhInfoVo.DataBean,AuditTradeChooseGameXhItemHolder.ViewHolder> {
    public AuditTradeChooseGameXhItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_layout_select_recycle;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameXhInfoVo.DataBean data) {
        holder.accountText.setText(data.getXh_showname());
        // Passes the total to the string_xh_recharge_count resource already turned into a String,
        // so the resource's format argument must accept a string.
        holder.topUpText.setText(mContext.getResources().getString(R.string.string_xh_recharge_count,String.valueOf((data.getTotal()))));
        holder.itemLayout.setEnabled(true);
        // Defaults to unselected when the row has no fragment or its fragment is not an
        // AuditTransactionChooseXhFragment, so the holder can still bind in other lists.
        boolean isSelected = false;
        BaseFragment fragment = _mFragment;
        if (fragment!=null && fragment instanceof AuditTransactionChooseXhFragment){
            isSelected = ((AuditTransactionChooseXhFragment) fragment).isSelected(data.getId());
        }

        // Both branches set the background and the icon, because a recycled row would otherwise
        // keep the look of the item it showed before.
        if (isSelected){
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_fff8f1));
            holder.selectableIcon.setImageResource(R.mipmap.ic_recycle_account_selected);
        }else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,com.zpspace.sdk.R.color.white));
            holder.selectableIcon.setImageResource(R.mipmap.ic_recycle_account_enable_selected);
        }

    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout itemLayout;
        private ImageView selectableIcon;
        private TextView accountText;
        private TextView topUpText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = findViewById(R.id.item_view);
            selectableIcon = findViewById(R.id.iv_selectable);
            accountText = findViewById(R.id.tv_xh_account);
            topUpText = findViewById(R.id.tv_xh_account_top_up);
        }
    }
}
