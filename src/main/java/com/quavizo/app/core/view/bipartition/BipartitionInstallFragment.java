package com.quavizo.app.core.view.bipartition;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennono.sdk.FennoNoObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.game.GameDownloadTimeExtraVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.vm.bipartition.BipartitionViewModel;
import com.quavizo.app.db.bipartition.BipartitionGameDbInstance;
import com.quavizo.app.db.bipartition.BipartitionGameVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sdcard.SdCardManager;

import java.io.File;

/**
 * A dual-space game's install page: downloads the game's APK, installs it into the dual space and
 * launches it. With start true the page goes on by itself (starts or resumes the download, or
 * installs a finished one); otherwise it waits for its button.
 */
public class BipartitionInstallFragment extends BaseFragment<BipartitionViewModel> {

    private static final String LISTENER_TAG = "bipartition_install";

    private BipartitionGameVo game;
    private TextView statusView;
    private TextView actionView;
    private DownloadTask task;

    public static BipartitionInstallFragment newInstance(int gameid, boolean start) {
        BipartitionInstallFragment fragment = new BipartitionInstallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putBoolean("start", start);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bipartition_install;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("双开空间");
        showSuccess();
        FennoNoObject.start(_mActivity);
        game = BipartitionGameDbInstance.getInstance().getGame(getArguments().getInt("gameid"));
        statusView = findViewById(R.id.tv_status);
        actionView = findViewById(R.id.tv_action);
        if (game == null) {
            statusView.setText("游戏不在双开空间中");
            return;
        }
        GlideUtils.loadGameIcon(_mActivity, game.getGameicon(), (ImageView) findViewById(R.id.iv_icon));
        ((TextView) findViewById(R.id.tv_name)).setText(game.getGamename());
        actionView.setOnClickListener(v -> onAction());
        Progress progress = DownloadManager.getInstance().get(game.getGame_download_tag());
        if (progress != null) {
            task = OkDownload.restore(progress).register(listener);
        }
        showState(progress);
        if (getArguments().getBoolean("start")) {
            onAction();
        }
    }

    @Override
    public void onDestroyView() {
        if (task != null) {
            task.unRegister(LISTENER_TAG);
        }
        super.onDestroyView();
    }

    /** Launches the installed game, pauses a running download, else goes on with the install. */
    private void onAction() {
        String pkg = game.getPackage_name();
        if (BipartitionGameDbInstance.getInstance().containsPackage(pkg)) {
            if (!FennoNoObject.launchPackage(_mActivity, pkg)) {
                ToastT.show("启动失败");
            }
            return;
        }
        Progress progress = task == null ? null : task.progress;
        if (progress == null) {
            GameExtraVo extra = new GameExtraVo();
            extra.setGameid(game.getGameid());
            extra.setGamename(game.getGamename());
            extra.setGameicon(game.getGameicon());
            extra.setGame_type(game.getGame_type());
            extra.setClient_package_name(pkg);
            extra.setGame_download_tag(game.getGame_download_tag());
            task = OkDownload.request(game.getGame_download_tag(), OkGo.get(game.getGame_download_url()))
                    .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                    .fileName(pkg + ".apk")
                    .extra1(extra)
                    .extra2(new GameDownloadTimeExtraVo(game.getGameid(), 1))
                    .register(listener)
                    .save();
            task.start();
        } else if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            task.pause();
        } else if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) {
            install(new File(progress.filePath));
        } else if (progress.status == Progress.FINISH) {
            task.restart();
        } else {
            task.start();
        }
    }

    private void install(File apk) {
        String pkg = game.getPackage_name();
        if (FennoNoObject.isFennoNoPackageInstallationInProgress(pkg)) {
            ToastT.show("当前应用正在安装中，请稍侯再试!");
            return;
        }
        statusView.setText("安装中");
        FennoNoObject.installPackage(_mActivity, apk, pkg, (packageName, success) -> {
            if (success) {
                BipartitionGameDbInstance.getInstance().addPackage(packageName);
            }
            if (statusView != null) {
                showState(task.progress);
            }
        });
    }

    private void showState(Progress progress) {
        if (BipartitionGameDbInstance.getInstance().containsPackage(game.getPackage_name())) {
            statusView.setText("已安装到双开空间");
            actionView.setText("启动");
        } else if (progress == null) {
            statusView.setText("未下载");
            actionView.setText("下载");
        } else if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            statusView.setText("下载中 " + Math.round(progress.fraction * 100) + "%");
            actionView.setText("暂停");
        } else if (progress.status == Progress.FINISH) {
            statusView.setText("下载完成");
            actionView.setText("安装");
        } else {
            statusView.setText(progress.status == Progress.ERROR ? "下载失败" : "已暂停");
            actionView.setText("继续");
        }
    }

    private final DownloadListener listener = new DownloadListener(LISTENER_TAG) {
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            showState(progress);
        }

        @Override
        public void onError(Progress progress) {
            showState(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            GameDownloadTimeExtraVo time = (GameDownloadTimeExtraVo) progress.extra2;
            mViewModel.recordDownloadTime(time.getId(), time.getType(), time.getDownload_time(), game.getGameid());
            install(file);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    };
}
