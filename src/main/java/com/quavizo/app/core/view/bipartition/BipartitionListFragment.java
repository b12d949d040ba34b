package com.quavizo.app.core.view.bipartition;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennono.sdk.FennoNoObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.bipartition.holder.AddPackageInfoHolder;
import com.quavizo.app.core.view.bipartition.holder.PackageInfoItemHolder;
import com.quavizo.app.core.vm.bipartition.BipartitionViewModel;
import com.quavizo.app.db.bipartition.BipartitionGameDbInstance;
import com.quavizo.app.db.bipartition.BipartitionGameVo;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dual space: the games added to it, then the "add" tile. A game row downloads, installs and
 * launches the game through BipartitionInstallFragment; a long press removes it.
 */
public class BipartitionListFragment extends BaseListFragment<BipartitionViewModel> {

    public static BipartitionListFragment newInstance() {
        return new BipartitionListFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(BipartitionGameVo.class, new PackageInfoItemHolder(_mActivity))
                .bind(String.class, new AddPackageInfoHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(_mActivity, 4);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("双开空间");
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);
        FennoNoObject.start(_mActivity);
        showSuccess();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadGames();
    }

    /** Shows the games from the dual space's records. */
    public void loadGames() {
        mDelegateAdapter.clear();
        mDelegateAdapter.addAllData(BipartitionGameDbInstance.getInstance().getGames());
        mDelegateAdapter.addData("add");
        notifyData();
    }

    /** Offers the platform's games not yet in the dual space; the chosen one is added. */
    public void addPackage() {
        mViewModel.getGameList(new OnBaseCallback<BipartitionViewModel.GameListVo>() {
            @Override
            public void onSuccess(BipartitionViewModel.GameListVo data) {
                List<BipartitionGameVo> games = new ArrayList<>();
                if (data != null && data.isStateOK() && data.getData() != null) {
                    for (BipartitionGameVo game : data.getData()) {
                        if (BipartitionGameDbInstance.getInstance().getGame(game.getGameid()) == null) {
                            games.add(game);
                        }
                    }
                }
                if (games.isEmpty()) {
                    ToastT.show("没有可添加的游戏");
                    return;
                }
                String[] names = new String[games.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = games.get(i).getGamename();
                }
                new AlertDialog.Builder(_mActivity).setTitle("添加游戏").setItems(names, (dialog, which) -> {
                    BipartitionGameDbInstance.getInstance().addGame(games.get(which));
                    loadGames();
                }).show();
            }
        });
    }

    /** A download of the dual space finished: its time goes to the server. */
    public void recordDownloadTime(int id, int type, long downloadTime, int gameid) {
        mViewModel.recordDownloadTime(id, type, downloadTime, gameid);
    }

    /** Long press on a game: remove it (its install and download too). */
    public void onGameLongClick(BipartitionGameVo game) {
        new AlertDialog.Builder(_mActivity).setTitle(game.getGamename()).setItems(new String[]{"移出双开空间"}, (dialog, which) -> {
            FennoNoObject.uninstallPackage(_mActivity, game.getPackage_name());
            BipartitionGameDbInstance.getInstance().removePackage(game.getPackage_name());
            BipartitionGameDbInstance.getInstance().removeGame(game.getGameid());
            Progress progress = DownloadManager.getInstance().get(game.getGame_download_tag());
            if (progress != null) {
                OkDownload.restore(progress).remove();
            }
            loadGames();
        }).show();
    }
}
