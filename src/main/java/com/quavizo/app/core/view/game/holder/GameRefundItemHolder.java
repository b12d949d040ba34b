/*
 * Binds a refund entry row whose only behavior is a tap on its icon; that tap opens
 * RefundMainFragment once the fragment's login check passes.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.detail.GameRefundVo;
import com.quavizo.app.core.view.refund.RefundMainFragment;
import com.quavizo.app.newproject.R;

public class GameRefundItemHolder extends AbsItemHolder<GameRefundVo, GameRefundItemHolder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    public GameRefundItemHolder(Context context) {
        super(context);
    }

    /**
     * An inner, non-static class, so each ViewHolder keeps a reference to its enclosing item
     * holder.
     */
    public class ViewHolder extends AbsHolder {
        private AppCompatImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = findViewById(R.id.iv);
        }
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameRefundVo data) {
        // No fields of GameRefundVo are bound; the tap does nothing while _mFragment is null or
        // checkLogin returns false.
        holder.iconView.setOnClickListener(view -> {
            if(_mFragment!=null&& _mFragment.checkLogin()){
                _mFragment.startFragment(new RefundMainFragment());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_detail_refund;
    }
}
