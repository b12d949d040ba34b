/*
 * Draws one row per BipartitionGameVo and routes its taps. Binding chooses the button state in a
 * fixed order. First it checks whether the package is in BipartitionGameDbInstance. Then it checks
 * for a stored OkGo download record with the game's tag: updateProgressView paints that record,
 * and a DownloadListener is registered on the restored task. Otherwise it falls back to a plain
 * download label. The ViewHolder remembers the listener key and task it registered, so every bind
 * and every detach unregisters the old listener first. Button taps open BipartitionInstallFragment
 * with a flag chosen from the download status, and icon long presses are handed to the fragment.
 */
package com.quavizo.app.core.view.bipartition.holder;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennono.sdk.FennoNoObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.IOUtils;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameDownloadTimeExtraVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.tool.AppUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.bipartition.BipartitionInstallFragment;
import com.quavizo.app.core.view.bipartition.BipartitionListFragment;
import com.quavizo.app.core.view.bipartition.utils.MemoryInfoUtils;
import com.quavizo.app.db.bipartition.BipartitionGameDbInstance;
import com.quavizo.app.db.bipartition.BipartitionGameVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.notify.DownloadNotifyManager;
import com.quavizo.app.utils.DownloadUtils;

import java.io.File;
import java.util.List;

/**
 * One game row. The button shows "启动" when the package is already recorded locally, otherwise a
 * label derived from the stored download record, or "下载" when there is no record.
 */
public class PackageInfoItemHolder extends AbsItemHolder<BipartitionGameVo, PackageInfoItemHolder.ViewHolder> {

    public PackageInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_package_info;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BipartitionGameVo data) {
        // The old listener must be dropped before binding a new game. A recycled holder could
        // otherwise still receive callbacks from the previous game's task and paint that game's
        // progress on this row.
        holder.unregisterTask();
        GlideUtils.loadImage(mContext, data.getGameicon(), holder.iconView);
        holder.nameView.setText(data.getGamename());
        // Click listeners are replaced on each bind, so they always act on the current data.
        holder.iconView.setOnClickListener(v -> openGameDetail(data, v));
        //已下载
        if (BipartitionGameDbInstance.getInstance().containsPackage(data.getPackage_name())) {
            holder.actionView.setText("启动");
            holder.actionView.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
            holder.actionView.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (hasDownloadTag(data.getGame_download_tag())) {//下载中
            // If anything in this block throws, nothing is registered and the button keeps the
            // text and style of an earlier bind.
            try {
                Progress progress = DownloadManager.getInstance().get(data.getGame_download_tag());
                DownloadTask task = OkDownload.restore(progress);
                // Captured once at bind time; onFinish reads the game id from it.
                GameExtraVo gameExtra = (GameExtraVo) progress.extra1;
                // The "_bipartition" suffix keeps this listener apart from any listener registered
                // on the same task under the bare tag, and the holder's id from the listener of a
                // row that showed this game before a refresh and now unregisters its own.
                String key = data.getGame_download_tag() + "_bipartition_" + System.identityHashCode(holder);
                // Paints the stored state right away, so the label is correct before the first
                // progress callback arrives.
                updateProgressView(holder, progress);
                if (task != null) {
                    // The listener closes over this holder. It stays correct only because
                    // unregisterTask removes it when the holder is rebound or detached.
                    task.register(new DownloadListener(key) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {
                            updateProgressView(holder, progress);
                            DownloadNotifyManager.getInstance().updateNotify(progress);
                        }

                        @Override
                        public void onError(Progress progress) {
                            // Cancels the notification and shows a toast. The button is not
                            // repainted here, so it keeps the last label set by onProgress.
                            progress.exception.printStackTrace();
                            GameExtraVo extra = (GameExtraVo) progress.extra1;
                            DownloadNotifyManager.getInstance().cancelNotify(extra.getGameid());
                            Toast.makeText(mContext, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish(File file1, Progress progress) {
                            // Uses progress.filePath rather than the callback's file argument.
                            // Nothing at all happens unless that file exists.
                            File file = new File(progress.filePath);
                            if (file.exists()) {
                                //记录下载完成时间
                                GameDownloadTimeExtraVo bean = (GameDownloadTimeExtraVo) progress.extra2;
                                ((BipartitionListFragment) _mFragment).recordDownloadTime(bean.getId(), bean.getType(), bean.getDownload_time(), gameExtra.getGameid());

                                try {
                                    //自动安装
                                    if (bean.getType() == 2) {
                                        DownloadUtils.install(file, (GameExtraVo) progress.extra1);
                                    }
                                } catch (Exception e) {
                                } finally {
                                    if (_mFragment != null) {
                                        ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(data.getGameid(), true));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {
                            // Removal only cancels the game's notification; the row is not
                            // repainted.
                            GameExtraVo extra = (GameExtraVo) progress.extra1;
                            DownloadNotifyManager.getInstance().cancelNotify(extra.getGameid());
                        }

                    });
                    // The key and task are stored only when a task was restored, which matches
                    // unregisterTask's requirement that both be set.
                    holder.bindTask(key, task);
                }
            } catch (Exception e) {
            }
        } else {
            holder.actionView.setText("下载");
            holder.actionView.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
            holder.actionView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Set after the three-way branch, so the button and the long press work in every state.
        holder.actionView.setOnClickListener(v -> onActionClick(data, v));

        holder.iconView.setOnLongClickListener(v -> onItemLongClick(data, v));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Rows that leave the screen stop receiving download callbacks. The next bind registers a
        // fresh listener.
        holder.unregisterTask();
    }

    /**
     * Does a linear scan of every stored record, comparing tags. An empty or null list returns
     * false, and so does a null tag, because equals(null) is false. For example, with three
     * records where the second matches, it returns true after two comparisons.
     */
    private boolean hasDownloadTag(final String game_download_tag) {
        List<Progress> list = DownloadManager.getInstance().getAll();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Progress progress = list.get(i);
                if (null != progress && progress.tag.equals(game_download_tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the stored status to an action. PAUSE, NONE, ERROR and WAITING start the task after the
     * fragment's Wi-Fi check. LOADING pauses the task. FINISH launches the installed client app,
     * or restarts the download when the file is gone. A null extra or a missing record does
     * nothing.
     */
    private void handleDownloadAction(final GameExtraVo gameExtra) {
        if (null == gameExtra) {
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameExtra.getGame_download_tag());
        if (null != progress) {
            DownloadTask task = OkDownload.restore(progress);
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.WAITING:
                    if (_mFragment != null) {
                        // The start runs inside checkWiFiType's callback, so it happens only if
                        // that check calls back.
                        _mFragment.checkWiFiType(() -> startTask(task));
                    }
                    break;
                case Progress.LOADING:
                    if (task != null) {
                        task.pause();
                    }
                    break;
                case Progress.FINISH:
                    String client_package_name = gameExtra.getClient_package_name();
                    if (!TextUtils.isEmpty(client_package_name) && AppUtil.isAppInstalled(mContext, client_package_name)) {
                        AppUtil.launchApp(mContext, client_package_name);
                    } else {
                        // A finished download whose file still exists, with the app not installed,
                        // takes no action here.
                        if (!new File(progress.filePath).exists()) {
                            if (_mFragment != null) {
                                _mFragment.checkWiFiType(() -> restartTask(task));
                            }
                        }
                    }
                    break;
            }
        }
    }

    private static void startTask(DownloadTask task) {
        if (null != task) {
            task.start();
        }
    }

    /**
     * Restarts the download by calling restart on the restored task.
     */
    private static void restartTask(DownloadTask task) {
        task.restart();
    }

    /**
     * Passes the game id and game type to the fragment's detail screen. It does nothing when no
     * fragment is attached.
     */
    private void openGameDetail(BipartitionGameVo gameItem, View v) {
        if (_mFragment != null) {
            ((BipartitionListFragment)_mFragment).goGameDetail(gameItem.getGameid(), gameItem.getGame_type());
        }
    }

    /**
     * Requires an attached fragment and a passing login check, then device support. The install
     * screen opens with flag false when the package is recorded or the download is LOADING or in
     * any other status. It opens with true when there is no record, or when the status is PAUSE,
     * NONE, ERROR, WAITING, or FINISH with no install in progress.
     */
    private void onActionClick(BipartitionGameVo gameItem, View v) {
        if (_mFragment != null && _mFragment.checkLogin()) {
            if(MemoryInfoUtils.isDeviceSupported(mContext)){
                //已下载
                if (BipartitionGameDbInstance.getInstance().containsPackage(gameItem.getPackage_name())) {
                    ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(gameItem.getGameid(), false));
                } else {
                    // The lookup uses the game's download tag, the same key that onBindViewHolder
                    // checks.
                    Progress progress = DownloadManager.getInstance().get(gameItem.getGame_download_tag());
                    if (progress != null) {
                        switch (progress.status) {
                            case Progress.PAUSE:
                            case Progress.NONE:
                            case Progress.ERROR:
                            case Progress.WAITING:
                                ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(gameItem.getGameid(), true));
                                break;
                            case Progress.FINISH:
                                // A finished download whose package is still being installed into
                                // FennoNo shows a toast instead of navigating.
                                if(FennoNoObject.isFennoNoPackageInstallationInProgress(gameItem.getPackage_name())){
                                    ToastT.show("当前应用正在安装中，请稍侯再试!");
                                }else{
                                    ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(gameItem.getGameid(), true));
                                }
                                break;
                            // LOADING and any unlisted status share the false flag.
                            case Progress.LOADING:
                            default:
                                ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(gameItem.getGameid(), false));
                                break;
                        }
                    } else {
                        ((BipartitionListFragment) _mFragment).startFragment(BipartitionInstallFragment.newInstance(gameItem.getGameid(), true));
                    }
                }
            }else{
                ToastT.show("当前设备不支持此功能!");
            }
        }
    }

    private boolean onItemLongClick(BipartitionGameVo gameItem, View v) {
        // The long-press action requires an attached fragment and a passing login check.
        if (_mFragment != null && _mFragment.checkLogin()) {
            ((BipartitionListFragment)_mFragment).onGameLongClick(gameItem);
            return true;
        }
        // Returning false leaves the long press unconsumed, so the icon's click handler can still
        // run on release when the long-press action did not run.
        return false;
    }

    /**
     * Sets the button label and style from the status, then accumulates download time for active
     * downloads. It does nothing when progress is null.
     */
    private void updateProgressView(ViewHolder holder, Progress progress) {
        if (null == progress) {
            return;
        }
        switch (progress.status) {
            case Progress.LOADING:
            case Progress.WAITING:
                // Rounds to two decimals. For example, fraction 0.123456 gives 1234.56, which
                // rounds to 1235, and dividing by 100 gives 12.35, shown as "12.35%".
                float percent = (Math.round(progress.fraction * 10000) * 1.0f / 100);
                holder.actionView.setText(percent + "%");
                holder.actionView.setBackgroundResource(R.drawable.ts_shape_4e76ff_big_radius_with_line);
                holder.actionView.setTextColor(Color.parseColor("#4E76FF"));
                break;
            case Progress.PAUSE:
                holder.actionView.setText("继续");
                //按钮背景
                holder.actionView.setBackgroundResource(R.drawable.ts_shape_4e76ff_big_radius_with_line);
                holder.actionView.setTextColor(Color.parseColor("#4E76FF"));
                break;
            // NONE shows the same resume label and style as PAUSE.
            case Progress.NONE:
                holder.actionView.setText("继续");
                //按钮背景
                holder.actionView.setBackgroundResource(R.drawable.ts_shape_4e76ff_big_radius_with_line);
                holder.actionView.setTextColor(Color.parseColor("#4E76FF"));
                break;
            // When the client package is installed the label is "启动". Otherwise it is "安装" if the
            // file exists, and "下载" (download again) if it does not.
            case Progress.FINISH:
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                String client_package_name = gameExtraVo.getClient_package_name();
                if (!TextUtils.isEmpty(client_package_name) && AppUtil.isAppInstalled(mContext, client_package_name)) {
                    holder.actionView.setText("启动");
                    //按钮背景
                    holder.actionView.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                    holder.actionView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        holder.actionView.setText("安装");
                    } else {
                        holder.actionView.setText("下载");
                    }
                    //按钮背景
                    holder.actionView.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                    holder.actionView.setTextColor(Color.parseColor("#FFFFFF"));
                }
                break;
            // Any status not listed in this switch leaves the button as it was.
            case Progress.ERROR:
                holder.actionView.setText("中断");
                holder.actionView.setBackgroundResource(R.drawable.ts_shape_4e76ff_big_radius_with_line);
                holder.actionView.setTextColor(Color.parseColor("#4E76FF"));
                break;
        }
        // Time accrues only while LOADING or WAITING, and only across gaps under 1000 ms between
        // calls. For example, a call 400 ms after the last refresh adds 400 to download_time. A
        // gap of 5 s, such as after a pause, adds nothing and only resets last_refresh_time.
        GameDownloadTimeExtraVo bean = (GameDownloadTimeExtraVo) progress.extra2;
        if (bean != null && (progress.status == Progress.LOADING || progress.status == Progress.WAITING)) {
            long value = bean.getDownload_time();
            long curTimeDiff = System.currentTimeMillis() - bean.getLast_refresh_time();
            if (curTimeDiff < 1000) {
                bean.setDownload_time(value + (System.currentTimeMillis() - bean.getLast_refresh_time()));
            }
            bean.setLast_refresh_time(System.currentTimeMillis());
            // Writes the serialized extra2 back to the stored record for progress.tag, so the
            // accumulated time and refresh stamp persist with the download.
            ContentValues contentValues = new ContentValues();
            contentValues.put("extra2", IOUtils.toByteArray(progress.extra2));
            DownloadManager.getInstance().update(contentValues, progress.tag);
            Log.e("progress", "" + ((GameDownloadTimeExtraVo) progress.extra2).getDownload_time());
        }
    }

    public class ViewHolder extends AbsHolder {
        private ConstraintLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;
        private TextView actionView;
        /**
         * The task and listener key currently registered for this holder. Both are null when
         * nothing is registered.
         */
        private DownloadTask downloadTask;
        private String downloadKey;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            actionView = (TextView) itemView.findViewById(R.id.tv_action);
        }

        /**
         * Must be called with the same key used in register, because unregisterTask removes the
         * listener by that key.
         */
        public void bindTask(String key, DownloadTask task) {
            downloadKey = key;
            downloadTask = task;
        }

        /**
         * Clears both fields in every case, so a second call does nothing.
         */
        public void unregisterTask() {
            if (downloadKey != null && downloadTask != null) {
                downloadTask.unRegister(downloadKey);
            }
            downloadKey = null;
            downloadTask = null;
        }

    }
}
