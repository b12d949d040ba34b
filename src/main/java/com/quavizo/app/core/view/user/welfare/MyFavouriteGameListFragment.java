package com.quavizo.app.core.view.user.welfare;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;

/** "收藏": the user's favourite games; a long press offers to take one off. */
public class MyFavouriteGameListFragment extends MyGameListFragment {

    @Override
    protected void load(int page, OnBaseCallback<GameListVo> callback) {
        mViewModel.getFavouriteGames(page, callback);
    }

    @Override
    protected GameNormalItemHolder createGameHolder() {
        return new GameNormalItemHolder(_mActivity) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo game) {
                super.onBindViewHolder(holder, game);
                holder.rootLayout.setOnLongClickListener(v -> {
                    confirmCancel(v.getContext(), game);
                    return true;
                });
            }
        };
    }

    private void confirmCancel(Context context, GameInfoVo game) {
        new AlertDialog.Builder(context)
                .setMessage("取消收藏" + game.getGamename() + "？")
                .setPositiveButton("确定", (dialog, which) -> mViewModel.cancelFavourite(game.getGameid(), new OnBaseCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null && data.isStateOK()) {
                            mDelegateAdapter.getDatas().remove(game);
                            notifyData();
                        } else if (data != null) {
                            ToastT.error(_mActivity, data.getMsg());
                        }
                    }
                }))
                .setNegativeButton("取消", null)
                .show();
    }
}
